/*
 * Receives an activity's lifecycle events, each with the activity; onNewIntent also gets the new
 * Intent, and onActivityResult gets the request code, result code and returned Intent.
 */
package com.zallarix.sdk.channel.core.lifecycle;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity生命周期回调
 */
public interface ILifecycleCallback {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent data);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
