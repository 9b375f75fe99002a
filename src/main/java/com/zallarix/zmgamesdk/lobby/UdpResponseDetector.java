/*
 * Detects UDP silence by counting incoming packets in timed windows, starts a reconnect when none
 * arrive, and ends it when traffic returns. onResponse, fed by the controller with every
 * dispatched packet, only counts and restarts timers. run moves through pre windows of 2 s, one
 * post window of 3 s, and an await phase with no timer. If the last packet arrives before tick T,
 * tick T clears the count, T+2 enters post, and T+5 enters await, so silence is caught 5 to 7 s
 * after that packet.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.lobby.callback.IResponseCallback;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;

class UdpResponseDetector implements IResponseCallback, Runnable {
    final LobbyReconnectController controller;

    private final int preTimeoutMs = 2000;
    private final int postTimeoutMs = 3000;
    private final int phaseNone = 0;
    private final int phasePre = 1;
    private final int phasePost = 2;
    private final int phaseAwait = 3;

    private boolean sending = false;
    private int receivedCount = 0;
    private int phase = phaseNone;

    UdpResponseDetector(LobbyReconnectController controller) {
        this.controller = controller;
    }

    /**
     * Called when the controller is disabled; the next packet after it is enabled again starts
     * the windows anew.
     */
    void stop() {
        ThreadUtil.removeCallbacks(this);
        phase = phaseNone;
        receivedCount = 0;
    }

    @Override
    public boolean onResponse(BaseResponse response) {
        receivedCount++;
        // The first packet after the controller is enabled starts the pre windows, so a room that
        // never sends data is not taken for a silent one.
        if (phase == phaseNone) {
            phase = phasePre;
            ThreadUtil.postDelayed(preTimeoutMs, this);
            Logger.info("UdpResponseDetector, enter status [pre]");
        }
        // No timer runs in await, so the first new packet restarts the pre windows. It reports
        // success only when silence started the current attempt.
        if (phase == phaseAwait) {
            phase = phasePre;
            ThreadUtil.postDelayed(preTimeoutMs, this);
            Logger.info("UdpResponseDetector, enter status [pre]");

            if (controller.reconnectState == 3) {
                controller.onConnected();

                ThreadUtil.post(new ReconnectSuccessTask(this));
            }
        }
        return true;
    }

    @Override
    public void run() {
        switch (phase) {
            case phasePre:
                // A pre window with no packets moves to the single longer post window; otherwise
                // counting restarts for another pre window.
                if (receivedCount == 0) {
                    phase = phasePost;
                    ThreadUtil.postDelayed(postTimeoutMs, this);
                    Logger.info("UdpResponseDetector, enter status [post]");
                } else {
                    receivedCount = 0;
                    ThreadUtil.postDelayed(preTimeoutMs, this);
                }
                break;
            case phasePost:
                if (receivedCount == 0) {
                    phase = phaseAwait;
                    // If another signal already started an attempt, its reconnect state is left
                    // unchanged.
                    if (!controller.connectionLost) {
                        controller.onConnectionLost();
                        controller.updateReconnectState(3);
                    }
                    Logger.info("UdpResponseDetector, enter status [await]");
                } else {
                    receivedCount = 0;
                    phase = phasePre;
                    ThreadUtil.postDelayed(preTimeoutMs, this);
                    Logger.info("UdpResponseDetector, enter status [pre]");
                }
                break;
            default:
                break;
        }
    }
}
