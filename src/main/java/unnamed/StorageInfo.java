/*
 * Free and total bytes of the phone's main storage volume.
 */
package unnamed;

public final class StorageInfo {
    public final long freeBytes;
    public final long totalBytes;

    public StorageInfo(long freeBytes, long totalBytes) {
        this.freeBytes = freeBytes;
        this.totalBytes = totalBytes;
    }
}
