/*
 * Passes the Application-wide activity callbacks on to one ILifecycleCallback, with the activity
 * as the only argument. Created, started, resumed, paused, stopped and destroyed events are
 * forwarded; the saved-state Bundle is dropped.
 */
package com.zallarix.sdk.channel.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

/**
 * 通过Application的ActivityLifecycleCallbacks获取生命周期
 * <p>
 * Application callbacks have no restart, new-intent or activity-result events; those reach the
 * callback only through {@link LifecycleItem}.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class AppLifecycleItem implements Application.ActivityLifecycleCallbacks {

    /**
     * Used without a null check, so it must be set at construction.
     */
    private final ILifecycleCallback callback;

    AppLifecycleItem(ILifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // savedInstanceState is not passed on, since ILifecycleCallback.onCreate takes only the
        // activity.
        callback.onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callback.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callback.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callback.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callback.onStop(activity);
    }

    /**
     * ILifecycleCallback has no method for saving instance state, so this event is ignored.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callback.onDestroy(activity);
    }
}
