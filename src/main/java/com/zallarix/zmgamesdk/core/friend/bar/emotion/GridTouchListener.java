/*
 * Turns each touch on the owner page's grid into a call to the page's handleTouch. It passes the
 * emotion under the finger, or null when the point hits no cell or a cell with no stored position.
 * The item comes from the adapter's getItem at the position that getView stored in the cell's
 * tag_emo_position tag.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.zmgamesdk.R;

class GridTouchListener implements View.OnTouchListener {
    EmoPreviewPage owner;

    GridTouchListener(EmoPreviewPage page) {
        this.owner = page;
    }

    public boolean onTouch(View view, MotionEvent event) {
        int position = this.owner.gridView.pointToPosition((int)event.getX(), (int)event.getY());
        View child = this.owner.gridView.getChildAt(position);
        boolean handled;
        if(child == null) {
            handled = this.owner.handleTouch((EmoItem)null, child, event);
        } else if(child.getTag(R.id.tag_emo_position) == null) {
            handled = this.owner.handleTouch((EmoItem)null, child, event);
        } else {
            EmoItem item = (EmoItem)this.owner.gridView.getAdapter().getItem(((Integer)child.getTag(R.id.tag_emo_position)).intValue());
            handled = this.owner.handleTouch(item, child, event);
        }

        // The page's result is passed straight back; true stops the grid's own touch handling.
        return handled;
    }
}
