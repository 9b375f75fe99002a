/*
 * Passes activity callbacks on to two listener lists. Lifecycle listeners get resume, pause, key,
 * touch, activity-result and permission callbacks, while channel listeners get activity results,
 * new intents and restarts. Registration ignores null and duplicates, and each dispatch runs in
 * registration order. Only lifecycle listeners can be unregistered here, and their removal is
 * posted to the main looper instead of being done at once.
 */
package com.zallarix.zmgamesdk.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycle {
    /**
     * Bound to the main looper, so a posted UnregisterTask runs on the main thread whichever
     * thread called unregister.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Package-private so UnregisterTask can remove from it directly.
     */
    List<LifecycleListener> lifecycleListeners = new ArrayList();
    private List<ChannelListener> channelListeners = new ArrayList();

    public synchronized void registerChannel(ChannelListener listener) {
        if (listener != null) {
            if (!this.channelListeners.contains(listener)) {
                this.channelListeners.add(listener);
            }
        }
    }

    public synchronized void register(LifecycleListener listener) {
        if (listener != null) {
            if (!this.lifecycleListeners.contains(listener)) {
                this.lifecycleListeners.add(listener);
            }
        }
    }

    /**
     * An unregistered listener posts nothing. A registered one keeps getting callbacks until the
     * posted task runs, so a listener that unregisters itself inside a callback does not change
     * the list while that loop is iterating.
     */
    public synchronized void unregister(LifecycleListener listener) {
        if (listener != null) {
            if (this.lifecycleListeners.contains(listener)) {
                this.handler.post(new UnregisterTask(this, listener));
            }
        }
    }

    public synchronized void onResume() {
        for (LifecycleListener listener : this.lifecycleListeners) {
            listener.onResume();
        }
    }

    public synchronized void onPause() {
        for (LifecycleListener listener : this.lifecycleListeners) {
            listener.onPause();
        }
    }

    /**
     * The first listener that returns true consumes the key. With [A, B], if A returns true then B
     * is never called and the result is true. An empty list returns false. dispatchTouchEvent
     * works the same way.
     */
    public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean dispatchTouchEvent(MotionEvent event) {
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener.dispatchTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lifecycle listeners are called first, then channel listeners.
     */
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifecycleListener listener : this.lifecycleListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        for (ChannelListener listener2 : this.channelListeners) {
            listener2.onActivityResult(requestCode, resultCode, data);
        }
    }

    public synchronized void onNewIntent(Intent intent) {
        for (ChannelListener listener : this.channelListeners) {
            listener.onNewIntent(intent);
        }
    }

    public synchronized void onRestart() {
        for (ChannelListener listener : this.channelListeners) {
            listener.onRestart();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (LifecycleListener listener : this.lifecycleListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
