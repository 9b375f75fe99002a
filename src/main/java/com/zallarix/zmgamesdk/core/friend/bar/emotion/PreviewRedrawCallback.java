/*
 * Handles each tick from EmotionPreview's dispatcher. It invalidates the preview text so the
 * animated emotion is redrawn, and while an emotion is shown and the dispatcher exists it posts
 * PreviewTimerTask 33 ms later, giving about 30 redraws per second.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class PreviewRedrawCallback implements MessageCallback {
    EmotionPreview popup;

    PreviewRedrawCallback(EmotionPreview preview) {
        this.popup = preview;
    }

    public void onMessage(int what, int arg, Object obj) {
        if(this.popup.previewText != null) {
            this.popup.previewText.invalidate();
        }

        if(this.popup.lastEmotion != null && this.popup.timer != null) {
            this.popup.timer.postDelayed(new PreviewTimerTask(this), 33L);
        }

    }
}
