/*
 * Immutable snapshot of a backup run: whether it is running, done and total counts, the current
 * item, waiting and failed counts, an error text and a lastFinished value. copy builds a new
 * snapshot, taking each field either from its argument or from an existing status. equals,
 * hashCode and toString cover all eight fields, and current and error may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BackupStatus {
    public final boolean running;
    public final int done;
    public final int total;
    public final String current;
    public final int waiting;
    public final int failed;
    public final String error;
    public final long lastFinished;

    public BackupStatus(boolean running, int done, int total, String current, int waiting, int failed, String error, long lastFinished) {
        this.running = running;
        this.done = done;
        this.total = total;
        this.current = current;
        this.waiting = waiting;
        this.failed = failed;
        this.error = error;
        this.lastFinished = lastFinished;
    }

    // Each set bit in mask keeps the value of status for that field.
    public static BackupStatus copy(BackupStatus status, boolean running, int done, int total, String current, int waiting, int failed, String error, long lastFinished, int mask) {
        // Bits follow field order: 1 running, 2 done, 4 total, 8 current, 16 waiting, 32 failed,
        // 64 error, 128 lastFinished. For example, mask 253 keeps everything from status except
        // done, which comes from the argument.
        if ((mask & 1) != 0) {
            running = status.running;
        }
        if ((mask & 2) != 0) {
            done = status.done;
        }
        if ((mask & 4) != 0) {
            total = status.total;
        }
        if ((mask & 8) != 0) {
            current = status.current;
        }
        if ((mask & 16) != 0) {
            waiting = status.waiting;
        }
        if ((mask & 32) != 0) {
            failed = status.failed;
        }
        if ((mask & 64) != 0) {
            error = status.error;
        }
        if ((mask & 128) != 0) {
            lastFinished = status.lastFinished;
        }
        // Forces a NullPointerException for a null status even when mask is 0 and no field of it
        // was read.
        status.getClass();
        return new BackupStatus(running, done, total, current, waiting, failed, error, lastFinished);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof here accepts only BackupStatus itself.
        if (!(obj instanceof BackupStatus)) {
            return false;
        }
        BackupStatus backupStatus = (BackupStatus) obj;
        return this.running == backupStatus.running &&
                this.done == backupStatus.done &&
                this.total == backupStatus.total &&
                Intrinsics.areEqual(this.current, backupStatus.current) &&
                this.waiting == backupStatus.waiting &&
                this.failed == backupStatus.failed &&
                Intrinsics.areEqual(this.error, backupStatus.error) &&
                this.lastFinished == backupStatus.lastFinished;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, a null current or error
        // counts as 0, and lastFinished is added last without a further multiply.
        int result = Boolean.hashCode(this.running) * 31;
        result = (result + Integer.hashCode(this.done)) * 31;
        result = (result + Integer.hashCode(this.total)) * 31;
        result = (result + (this.current == null ? 0 : this.current.hashCode())) * 31;
        result = (result + Integer.hashCode(this.waiting)) * 31;
        result = (result + Integer.hashCode(this.failed)) * 31;
        result = (result + (this.error != null ? this.error.hashCode() : 0)) * 31;
        return Long.hashCode(this.lastFinished) + result;
    }

    @Override
    public final String toString() {
        return "BackupStatus(running=" + this.running + ", done=" + this.done + ", total=" + this.total + ", current=" + this.current + ", waiting=" + this.waiting + ", failed=" + this.failed + ", error=" + this.error + ", lastFinished=" + this.lastFinished + ")";
    }
}
