/*
 * Handles each tick of the page's redraw loop. It invalidates the preview text so its content is
 * redrawn, and while both a preview key and a helper are set it schedules PreviewHideTask 33 ms
 * later, giving about 30 ticks per second.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class PreviewInvalidateCallback implements MessageCallback {
    EmoPreviewPage owner;

    PreviewInvalidateCallback(EmoPreviewPage page) {
        this.owner = page;
    }

    public void onMessage(int what, int arg, Object obj) {
        if(this.owner.previewText != null) {
            this.owner.previewText.invalidate();
        }

        if(this.owner.previewKey != null && this.owner.previewHelper != null) {
            this.owner.previewHelper.postDelayed(new PreviewHideTask(this), 33L);
        }

    }
}
