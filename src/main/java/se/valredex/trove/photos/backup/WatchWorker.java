/*
 * Background job that runs only when an account is stored and setup is done. It then refreshes the
 * local media index, schedules a backup and schedules the next watch run. It reports success in
 * every case, including when it does nothing.
 */
package se.valredex.trove.photos.backup;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import kotlin.coroutines.Continuation;

import se.valredex.trove.photos.App;

import unnamed.AppContexts;
import unnamed.BackupEngine;
import unnamed.MediaHelper;

public final class WatchWorker extends CoroutineWorker {
    public WatchWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
        context.getClass();
        parameters.getClass();
    }

    @Override
    public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        Context context = getApplicationContext();
        App app = AppContexts.getApp(context);
        if (app.sessionState.getValue() != null && app.getSettings().isSetupDone()) {
            try {
                BackupEngine engine = new BackupEngine(app);
                engine.refreshLocalIndex();
                app.requestRefresh();
            } catch (Throwable ignored) {
            }

            MediaHelper.enqueueBackup(context, false);
            MediaHelper.enqueueWatch(context, true);
        }

        return ListenableWorker.Result.success();
    }
}
