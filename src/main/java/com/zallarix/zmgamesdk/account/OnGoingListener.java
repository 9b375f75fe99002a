/*
 * Receiver for CallbackCenter events, called with the triggered type and marked to run on the UI
 * thread.
 */
package com.zallarix.zmgamesdk.account;

import android.support.annotation.UiThread;

public interface OnGoingListener {
    @UiThread
    void onGoing(int type);
}
