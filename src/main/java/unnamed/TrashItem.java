/*
 * One entry of the server's trash (/api/trash): id, name, the path it was deleted from, size, the
 * deletion time and whether it was a folder.
 */
package unnamed;

public final class TrashItem {
    public final long id;
    public final String name;
    public final String originalPath;
    public final long size;
    public final long deletedAt;
    public final boolean isDir;

    public TrashItem(long id, String name, String originalPath, long size, long deletedAt, boolean isDir) {
        this.id = id;
        this.name = name;
        this.originalPath = originalPath;
        this.size = size;
        this.deletedAt = deletedAt;
        this.isDir = isDir;
    }
}
