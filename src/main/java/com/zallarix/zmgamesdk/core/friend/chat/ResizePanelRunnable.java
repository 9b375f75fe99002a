/*
 * Runs half a second after setMode(2); when no keyboard has been reported by then, it sizes the
 * emotion panel to the emotion window height.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

class ResizePanelRunnable implements Runnable {
    FloatChatBar owner;

    ResizePanelRunnable(FloatChatBar chatBar) {
        this.owner = chatBar;
    }

    public void run() {
        if(!this.owner.keyboardShown) {
            this.owner.resizeEmotionPanel((int)this.owner.emojiWindowHeight);
        }

    }
}
