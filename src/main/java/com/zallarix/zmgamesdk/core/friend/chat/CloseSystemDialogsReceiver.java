package com.zallarix.zmgamesdk.core.friend.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hides the room chat bar when the system closes its dialogs (home or recent-apps key).
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
    final FloatChatBar bar;

    CloseSystemDialogsReceiver(FloatChatBar bar) {
        this.bar = bar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            bar.hideEmotionBar();
        }
    }
}
