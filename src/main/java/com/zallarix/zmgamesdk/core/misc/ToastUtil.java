/*
 * Shows short toasts from a resource id or a string, using whichever context is available. Work is
 * always moved to the main thread before a Toast is built.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;

/**
 * Short toasts. show/showRes/showText may be called from any thread: they go through
 * SdkCore.showToast, which posts to the main thread; showToast draws the toast and is what those
 * posted tasks call.
 */
public class ToastUtil {

    public static void show(int resId) {
        SdkCore core = SdkCore.getInstance();
        // When SdkCore does not exist yet, the toast is drawn here through runOnUiThread instead.
        if (core != null) {
            core.showToast(resId);
        } else {
            ThreadUtil.runOnUiThread(() -> showToast(resId));
        }
    }

    public static void show(String text) {
        SdkCore core = SdkCore.getInstance();
        if (core != null) {
            core.showToast(text);
        } else {
            ThreadUtil.runOnUiThread(() -> showToast(text));
        }
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        // A null CharSequence reaches show(String) as null, and showToast then draws nothing.
        show(text == null ? null : text.toString());
    }

    public static void showToast(int resId) {
        // With no context available, the resource is never read and nothing is shown.
        Context context = context();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    public static void showToast(String text) {
        Context context = context();
        // A missing context or null text makes the call a silent no-op.
        if (context == null || text == null) {
            return;
        }
        // Off the main thread the method re-posts itself, so Toast.makeText and show only run on
        // the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.post(() -> showToast(text));
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Each toast passes through ToastCompat.fixToastHandler before it is shown.
        ToastCompat.fixToastHandler(toast);
        toast.show();
    }

    /**
     * SdkCore's context is preferred. Without SdkCore, or when its context is null, the default
     * SDK's activity is used.
     */
    private static Context context() {
        SdkCore core = SdkCore.getInstance();
        if (core != null && core.getContext() != null) {
            return core.getContext();
        }
        return ZMGameSDK.defaultSDK().getActivity();
    }
}
