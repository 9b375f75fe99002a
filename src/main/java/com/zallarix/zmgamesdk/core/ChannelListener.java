/*
 * Callbacks that ActivityLifecycle forwards to its channel listeners.
 */
package com.zallarix.zmgamesdk.core;

import android.content.Intent;

public interface ChannelListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRestart();
}
