/*
 * A phone item that is backed up (a row of the backup table): its hash, where it lies in Trove,
 * whether the upload was verified, and when it was uploaded.
 */
package unnamed;

public final class BackupEntry {
    public final long localId;
    public final String hash;
    public final String remotePath;
    public final boolean verified;
    public final long uploadedAt;

    public BackupEntry(long localId, String hash, String remotePath, boolean verified, long uploadedAt) {
        this.localId = localId;
        this.hash = hash;
        this.remotePath = remotePath;
        this.verified = verified;
        this.uploadedAt = uploadedAt;
    }
}
