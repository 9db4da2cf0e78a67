// Stands in for Media3's package-private OggPacket; OggCodecReader only creates it.
package unnamed;

public final class OggPacket {
}
