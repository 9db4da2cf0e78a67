/*
 * A phone item waiting to be added to a Trove album once it is backed up (a row of the
 * pending_album table); move tells whether it goes into the album's folder.
 */
package unnamed;

public final class PendingAlbum {
    public final long localId;
    public final long albumId;
    public final boolean move;

    public PendingAlbum(long localId, long albumId, boolean move) {
        this.localId = localId;
        this.albumId = albumId;
        this.move = move;
    }
}
