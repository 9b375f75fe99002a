/*
 * Fans Activity lifecycle events out to a shared list of listeners. Each attach method installs an
 * InnerCallback as an event source, one through the Application's activity callbacks and the other
 * on a single LifecycleItem. Every InnerCallback reads the same static queue, so listeners
 * registered at any time receive events from every attached source.
 */
package com.zallarix.sdk.channel.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 生命周期管理
 */
public class Lifecycle {

    /**
     * A concurrent queue lets listeners register or unregister from any thread, even during
     * dispatch, without ConcurrentModificationException; iteration follows insertion order.
     */
    static final Queue<ILifecycleCallback> sCallbacks = new ConcurrentLinkedQueue<>();


    /**
     * 通过Application的Activity Lifecycle统一分发生命周期
     *
     * @param application application
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void attachLifecycle(@NonNull final Application application) {
        // Each call creates and registers another wrapper, so attaching twice would dispatch each
        // event twice.
        application.registerActivityLifecycleCallbacks(new AppLifecycleItem(new InnerCallback()));
    }

    /**
     * 设置单个Activity的生命周期回调
     * 暂时支持的方法参见{@link LifecycleItem}
     *
     * @param item 生命周期对象
     */
    public static void attachLifecycle(@NonNull final LifecycleItem item) {
        item.setLifecycleCallback(new InnerCallback());
    }

    public static void registerLifecycleCallback(@NonNull final ILifecycleCallback callback) {
        // Duplicates are allowed: adding the same listener twice makes it receive each event
        // twice.
        sCallbacks.add(callback);
    }

    public static void unregisterLifecycleCallback(@NonNull final ILifecycleCallback callback) {
        // Removes only one occurrence of an equal listener.
        sCallbacks.remove(callback);
    }

    /**
     * Delivers each event to every listener in queue order; an exception from one listener stops
     * delivery to the rest for that event.
     */
    static class InnerCallback implements ILifecycleCallback {

        @Override
        public void onCreate(Activity activity) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onCreate(activity);
            }
        }

        @Override
        public void onStart(Activity activity) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onStart(activity);
            }
        }

        @Override
        public void onRestart(Activity activity) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onRestart(activity);
            }
        }

        @Override
        public void onResume(Activity activity) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onResume(activity);
            }
        }

        @Override
        public void onPause(Activity activity) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onPause(activity);
            }
        }

        @Override
        public void onStop(Activity activity) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onStop(activity);
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onDestroy(activity);
            }
        }

        @Override
        public void onNewIntent(Activity activity, Intent data) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onNewIntent(activity, data);
            }
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            for (final ILifecycleCallback callback : sCallbacks) {
                callback.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }
}
