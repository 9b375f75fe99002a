/*
 * Long press starts a preview. It stops the grid's ancestors from intercepting later touches, so
 * dragging across cells moves the preview rather than the pager, and it sets previewing so
 * ACTION_MOVE keeps updating the preview.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.View;
import android.widget.AdapterView;

class EmoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EmoPreviewPage owner;

    EmoItemLongClickListener(EmoPreviewPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.adapter != null) {
            owner.gridView.getParent().requestDisallowInterceptTouchEvent(true);
            owner.previewing = true;
            owner.showPreview((EmoItem) owner.adapter.getItem(position), view);
        }
        return false;
    }
}
