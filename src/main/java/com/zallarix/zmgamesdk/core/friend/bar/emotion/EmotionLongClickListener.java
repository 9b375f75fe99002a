/*
 * Reports a long press on one emotion cell, together with the pressed view, to the adapter's
 * listener when one is set.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.View;

class EmotionLongClickListener implements View.OnLongClickListener {
    EmotionAdapter adapter;
    int position;

    EmotionLongClickListener(EmotionAdapter emotionAdapter, int itemPosition) {
        this.adapter = emotionAdapter;
        this.position = itemPosition;
    }

    public boolean onLongClick(View view) {
        if (adapter.listener != null)
        this.adapter.listener.onEmojiLongPressed(new EmoItem(adapter.emotions.get(position)), view);
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // when the finger lifts.
        return false;
    }
}
