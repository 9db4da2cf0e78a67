/*
 * Background job that runs only when an account is stored and setup is done. It then refreshes the
 * local media index, schedules a backup and schedules the next watch run. It reports success in
 * every case, including when it does nothing.
 */
package se.valredex.trove.photos.backup;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import se.valredex.trove.photos.App;

import unnamed.AppContexts;
import unnamed.BackupWorker2;
import unnamed.ContinuationHandle;
import unnamed.MediaHelper;
import unnamed.SuccessResult;

public final class WatchWorker extends CoroutineWorker {
    public WatchWorker(Context context, WorkerParameters parameters) {
        context.getClass();
        parameters.getClass();
        super(context, parameters);
    }

    @Override
    public final Object doWork(ContinuationHandle continuation) {
        Context context = this.mAppContext;
        App app = AppContexts.getApp(context);
        if (app.accountState.getValue() != null && app.getSettings().isSetupDone()) {
            try {
                BackupWorker2 worker = new BackupWorker2(app);
                worker.refreshLocalIndex();
            } catch (Throwable ignored) {
            }

            MediaHelper.scheduleBackup(context, false);
            MediaHelper.scheduleWatch(context, true);
        }

        SuccessResult result = new SuccessResult();
        return result;
    }
}
