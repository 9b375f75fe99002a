/*
 * Sends the next tick of EmotionPreview's redraw loop, unless hidePreview has already dropped the
 * dispatcher, which ends the loop.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

class PreviewTimerTask implements Runnable {
    PreviewRedrawCallback callback;

    PreviewTimerTask(PreviewRedrawCallback redrawCallback) {
        this.callback = redrawCallback;
    }

    public void run() {
        if(this.callback.popup.timer != null) {
            this.callback.popup.timer.sendTick();
        }

    }
}
