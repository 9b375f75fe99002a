/*
 * Runs as the delayed retry check. It sends a tick to the timer's dispatcher only when the timer
 * is running, audio has not connected, and the current lobby id is nonzero.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.zmgamesdk.lobby.LobbyManager;

class RtvRetryRunnable implements Runnable
{
    final RtvRetryTimer timer;

    RtvRetryRunnable(RtvRetryTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public void run()
    {
        boolean shouldNotify = timer.running;
        if (timer.manager.getRoom().getAudioSuccess()) {
            shouldNotify = false;
        }
        if (LobbyManager.getInstance().getCurrentLobbyId() == 0) {
            shouldNotify = false;
        }

        if (shouldNotify) {
            timer.handler.sendTick();
        }
    }
}
