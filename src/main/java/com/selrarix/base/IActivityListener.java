package com.selrarix.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives the game activity's lifecycle, input and result events. A listener that returns true
 * from onKeyDown or dispatchTouchEvent consumes the event.
 */
public interface IActivityListener {
    void onStart();

    void onStop();

    void onDestroy();

    void onPause();

    void onResume();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
