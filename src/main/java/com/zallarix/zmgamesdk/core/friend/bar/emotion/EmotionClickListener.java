/*
 * Reports a tap on one emotion cell to the adapter's listener as a new EmoItem for the code at the
 * stored position, and does nothing when no listener is set.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.View;

class EmotionClickListener implements View.OnClickListener {
    EmotionAdapter adapter;
    int position;

    EmotionClickListener(EmotionAdapter emotionAdapter, int itemPosition) {
        this.adapter = emotionAdapter;
        this.position = itemPosition;
    }

    public void onClick(View view) {
        if(adapter.listener!=null) adapter.listener.onEmojiSelected(new EmoItem(adapter.emotions.get(position)));
    }
}
