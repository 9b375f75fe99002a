/*
 * Shows a single ProgressDialog at a time: show tears down any earlier dialog, builds a new one
 * and posts a task that displays it later through MainThreadPoster. All methods that change state
 * synchronize on this object, so dismiss can cancel a task that has not run yet before it clears
 * the dialog that task would show.
 */
package com.zallarix.sdk.channel.compat.utils.progress;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

import com.zallarix.sdk.channel.compat.utils.MainThreadPoster;

/**
 * progress control
 */
public class ProgressDisplay implements ProgressControl {

    private Application application = null;

    private ProgressDialog dialog = null;

    private Runnable pendingTask = null;

    @Override
    public void attach(Activity activity) {
        this.application = activity.getApplication();
    }

    @Override
    public synchronized void show(Activity activity, final String msg) {
        // Clears the previous dialog and its queued task before replacing both.
        this.dismiss();

        this.dialog = new ProgressDialog(activity);
        this.pendingTask = new ShowProgressTask(this, msg);

        MainThreadPoster.post(this.pendingTask);
    }


    synchronized void showMessage(String msg) {
        if (msg != null) {
            this.dialog.setMessage(msg);
        }
        this.dialog.show();
    }

    @Override
    public synchronized void dismiss() {
        if (this.pendingTask != null) {
            MainThreadPoster.remove(this.pendingTask);
            this.pendingTask = null;
        }

        if (this.dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
