/*
 * Tells whether an SSL socket is handled by Conscrypt and returns a new ConscryptSocketAdapter for it.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import org.conscrypt.Conscrypt;

public final class ConscryptProvider implements DeferredSocketAdapter.Factory {
  @Override
  public final boolean matchesSocket(SSLSocket socket) {
    // isConscrypt is never called while isSupported() is false, because && stops at the first false
    // operand.
    return ConscryptPlatform.Companion.isSupported() && Conscrypt.isConscrypt(socket);
  }

  @Override
  public final SocketAdapter create(SSLSocket socket) {
    return new ConscryptSocketAdapter();
  }
}
