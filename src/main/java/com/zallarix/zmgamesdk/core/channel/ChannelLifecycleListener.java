package com.zallarix.zmgamesdk.core.channel;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.sdk.channel.core.lifecycle.LifecycleItem;
import com.zallarix.zmgamesdk.core.ChannelListener;

/**
 * Hands the host activity's results, new intents and restarts, which the Application callbacks
 * lack, to the channel SDK's lifecycle.
 */
class ChannelLifecycleListener implements ChannelListener {

    final LifecycleItem item;
    Activity activity;

    ChannelLifecycleListener(LifecycleItem item, Activity activity) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        item.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        item.onNewIntent(activity, intent);
    }

    @Override
    public void onRestart() {
        item.onRestart(activity);
    }
}
