// Stands in for Media3's package-private OggSeeker; OggCodecReader only holds one.
package unnamed;

public interface OggSeeker {
}
