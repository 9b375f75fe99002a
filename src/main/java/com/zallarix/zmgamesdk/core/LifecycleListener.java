/*
 * Callbacks that ActivityLifecycle forwards to its lifecycle listeners. For onKeyDown and
 * dispatchTouchEvent, returning true consumes the event, so later listeners are not called.
 */
package com.zallarix.zmgamesdk.core;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface LifecycleListener {
    boolean dispatchTouchEvent(MotionEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPause();

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onResume();
}
