/*
 * Handles retry timer messages by restarting realtime voice, or scheduling another check, while
 * audio is unconnected and a lobby is current.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.lobby.LobbyManager;

class RtvRetryCallback implements MessageCallback
{
    final RtvRetryTimer timer;

    RtvRetryCallback(RtvRetryTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public void onMessage(int sub, int code, Object target)
    {
        // 语音未连接且仍在大厅中才重试
        boolean canRetry = (!timer.manager.getRoom().getAudioSuccess());
        // A current lobby id of 0 counts as not being in a lobby and blocks the retry.
        if (LobbyManager.getInstance().getCurrentLobbyId() == 0) {
            canRetry = false;
        }
        // A running timer restarts voice at once; otherwise scheduleRetry posts another 8-second
        // delayed check.
        if (canRetry)
        {
            if (timer.running) {
                timer.manager.startRtvByManual();
            }
            else {
                timer.scheduleRetry();
            }
        }
    }
}
