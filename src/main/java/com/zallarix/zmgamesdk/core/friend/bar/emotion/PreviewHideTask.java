/*
 * Runs one step of the page's repeating redraw loop: it sends the next tick while the page's
 * previewHelper still exists, and the loop ends once the helper is cleared.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

class PreviewHideTask implements Runnable {
    PreviewInvalidateCallback callback;

    PreviewHideTask(PreviewInvalidateCallback invalidateCallback) {
        this.callback = invalidateCallback;
    }

    public void run() {
        if(this.callback.owner.previewHelper != null) {
            this.callback.owner.previewHelper.sendTick();
        }

    }
}
