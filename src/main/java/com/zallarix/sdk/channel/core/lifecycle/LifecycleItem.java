/*
 * Holds at most one callback. Each method reads the field on every call, so replacing the callback
 * sends all later events to the new one at once.
 */
package com.zallarix.sdk.channel.core.lifecycle;

import android.app.Activity;
import android.content.Intent;

/**
 * 单个Activity的生命周期
 * <p>
 * The activity's owner calls these methods from the matching Activity callbacks. Each is handed
 * to the callback set by {@link Lifecycle#attachLifecycle(LifecycleItem)}; before that, events are
 * dropped.
 */
public class LifecycleItem {

    private ILifecycleCallback callback = null;

    /**
     * Package-private, so only the lifecycle package attaches a callback; a second call replaces
     * the first and null detaches it.
     */
    void setLifecycleCallback(ILifecycleCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Activity activity) {
        if (callback != null) {
            callback.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        if (callback != null) {
            callback.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (callback != null) {
            callback.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (callback != null) {
            callback.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (callback != null) {
            callback.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (callback != null) {
            callback.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (callback != null) {
            callback.onDestroy(activity);
        }
    }

    /**
     * data is the new Intent as given to Activity.onNewIntent; it is handed on unchanged.
     */
    public void onNewIntent(Activity activity, Intent data) {
        if (callback != null) {
            callback.onNewIntent(activity, data);
        }
    }

    /**
     * The three values come straight from Activity.onActivityResult and are forwarded as given.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callback != null) {
            callback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
