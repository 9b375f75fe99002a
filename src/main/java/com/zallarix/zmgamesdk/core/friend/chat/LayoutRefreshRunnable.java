/*
 * Runnable that, when run, starts the fade-out of the given floating room window.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

class LayoutRefreshRunnable implements Runnable {

    final FloatRoomWindow panel;

    LayoutRefreshRunnable(FloatRoomWindow panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.startFadeOut();
    }

}
