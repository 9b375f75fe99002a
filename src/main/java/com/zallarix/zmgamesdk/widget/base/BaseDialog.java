package com.zallarix.zmgamesdk.widget.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * Dialog built on an AlertDialog.Builder. The dialog is created on the first show and reused
 * after. While it is showing it receives BaseEvents on the main thread through onMessage, like
 * BasePage.
 */
public class BaseDialog {

    protected final Activity activity;
    protected final AlertDialog.Builder builder;
    private final boolean canceledOnTouchOutside;
    private AlertDialog dialog = null;

    public BaseDialog(Activity activity) {
        this(activity, true, true);
    }

    public BaseDialog(Activity activity, boolean cancelable, boolean canceledOnTouchOutside) {
        this.activity = activity;
        this.canceledOnTouchOutside = cancelable && canceledOnTouchOutside;
        builder = new AlertDialog.Builder(activity);
        builder.setCancelable(cancelable);
    }

    public void setView(View view) {
        builder.setView(view);
    }

    public void setMessage(int messageRes) {
        if (dialog != null) {
            dialog.setMessage(activity.getString(messageRes));
        } else {
            builder.setMessage(messageRes);
        }
    }

    public void setMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        } else {
            builder.setMessage(message);
        }
    }

    public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
    }

    public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
    }

    public void show() {
        showDialog(0);
    }

    /**
     * softInputMode is a WindowManager.LayoutParams SOFT_INPUT_* value for the dialog's window
     * (2 hides the keyboard of the page below); 0 leaves the window's default. Nothing is shown
     * while the activity is finishing.
     */
    public void showDialog(int softInputMode) {
        if (activity == null || activity.isFinishing()) {
            Logger.warn("BaseDialog show, activity unavailable");
            return;
        }
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (EventBus.getDefault().isRegistered(BaseDialog.this)) {
                        EventBus.getDefault().unregister(BaseDialog.this);
                    }
                    onDismissed();
                }
            });
        }
        if (dialog.isShowing()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null && softInputMode != 0) {
            window.setSoftInputMode(softInputMode);
        }
        dialog.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onShown();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread while the dialog is showing; final, so subclasses override
     * onMessage instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(BaseEvent event) {
        onMessage(event);
    }

    protected void onShown() {
    }

    protected void onDismissed() {
    }

    protected void onMessage(BaseEvent event) {
    }
}
