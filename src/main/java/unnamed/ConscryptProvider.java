/*
 * Tells whether an SSL socket is handled by Conscrypt and returns a new d40 for it.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptProvider implements xd0 {
  @Override
  public final boolean b(SSLSocket socket) {
    // isConscrypt is never called while d40.b is false, because && stops at the first false
    // operand.
    return d40.b && Conscrypt.isConscrypt(socket);
  }

  @Override
  public final g63 d(SSLSocket socket) {
    return new d40();
  }
}
