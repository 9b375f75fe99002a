/*
 * Grid click handler for one page. When both a listener and an adapter are set, it passes the
 * tapped EmoItem to onEmojiSelected.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.View;
import android.widget.AdapterView;

class EmoItemClickListener implements AdapterView.OnItemClickListener {
    final EmoPreviewPage owner;

    EmoItemClickListener(EmoPreviewPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View itemView, int position, long id) {
        if (owner.listener != null && owner.adapter != null) {
            owner.listener.onEmojiSelected((EmoItem) owner.adapter.getItem(position));
        }
    }
}
