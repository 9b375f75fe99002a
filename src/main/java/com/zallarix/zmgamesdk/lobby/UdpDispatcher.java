/*
 * Single hub for lobby UDP data. Incoming UdpDataResponse messages from EventBus or onUdpData go
 * first to one game callback, then to a list of extra callbacks. sendToMember checks the receiver,
 * the UDP service state, the enabled flag and a rate limiter before sending. As a lobby callback
 * it starts or stops the UDP service, the rate limiter, traffic stats and the optional statistics
 * service as a lobby is entered, lost, regained or left. Bus delivery starts only after init.
 */
package com.zallarix.zmgamesdk.lobby;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.udp.UdpDataRequest;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.lobby.callback.IResponseCallback;
import com.zallarix.zmgamesdk.lobby.response.UdpDataResponse;
import com.zallarix.zmgamesdk.param.SDKParams;
import com.zallarix.zmgamesdk.udpstatistic.RateLimiter;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;
import com.zallarix.zmgamesdk.udpstatistic.UdpStatisticService;
import com.zallarix.zmgamesdk.udpstatistic.UdpTrafficStats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UdpDispatcher implements ILobbyCallback {

    private static UdpDispatcher instance = null;
    private List<IResponseCallback> callbacks = new ArrayList<>();
    /**
     * The single game-side receiver, replaced by setCallback; it gets each message before the list
     * does.
     */
    private IResponseCallback callback = null;
    private LobbyMemberStatusHandler memberHandler = new LobbyMemberStatusHandler();
    /**
     * Cleared by the reconnect controller on a loss and set again by its reset. Only sending
     * checks it, so incoming data is still delivered during a reconnect.
     */
    private boolean enabled = true;

    /**
     * Created on first use; the constructor registers it with LobbyManager, so lobby events reach
     * it only after the first getInstance call.
     */
    public static UdpDispatcher getInstance() {
        if (null == instance) {
            instance = new UdpDispatcher();
        }
        return instance;
    }

    private UdpDispatcher() {
        LobbyManager.addLobbyCallback(this);
    }

    /**
     * Registers receiveMessage with EventBus; greenrobot EventBus throws if the same subscriber is
     * registered twice, and initSDK runs on every launch of the game activity, so only once.
     */
    public void init(SDKParams param){
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    public synchronized void setCallback(IResponseCallback callback) {
        this.callback = callback;
    }

    public synchronized void addCallback(IResponseCallback callback) {
        this.callbacks.add(callback);
    }

    public synchronized void removeCallback(IResponseCallback callback) {
        this.callbacks.remove(callback);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Delivers on the caller's thread, unlike bus delivery, which runs on an async EventBus
     * thread.
     */
    public void onUdpData(@NonNull UdpDataResponse response){
        this.receiveMessage(response);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void receiveMessage(UdpDataResponse response){
        if (callback != null) {
            Log.d("udpTest", "response message from " + response.getSenderUid() + " to game.");
            this.callback.onResponse(response);
        }
        for (IResponseCallback callback : this.callbacks) {
            callback.onResponse(response);
        }
    }

    /**
     * @return false if the receiver is invalid; true once the data has been sent or dropped
     */
    public boolean sendToMember(int lobbyId, int receiveId, byte[] data) {

        boolean result = false;

        // A receiveId of 0 or -5 returns false, as does an id outside the current lobby. A valid
        // member always yields true, whether the data is sent or dropped.
        if (receiveId <= 0) {
            Logger.warn("udpTest", "invalid receiveId: " + receiveId);
        } else if (!LobbyManager.getInstance().isMember(receiveId)) {
            Logger.warn("udpTest", "invalid lobby member: " + receiveId);
        } else {
            // Sending to oneself is only logged, and the send still goes ahead.
            if (SdkCore.getInstance().getUserInfo().zmId == receiveId) {
                Logger.warn("udpTest", "receiveId == currentUid, " + receiveId);
            }

            // Data is sent only in UDP service state 2; any other state drops it.
            if (UdpService.getInstance().getState() != 2) {
                Logger.warn("udpTest", "udp is disconnected, drop");
                result = true;
            } else if (!this.enabled) {
                Logger.warn("udpTest", "udp cannot dispatch, drop");
                result = true;
            } else {

                // Data the rate limiter refuses is dropped without a log but still reported as
                // true.
                if (RateLimiter.getInstance().tryAcquire(data)) {
                    Log.d("udpTest", "send udp data to " + receiveId);
                    UdpDataRequest.send(receiveId, data);
                    result = true;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Logs the UDP status under the given tag, and only when the service reports something.
     */
    public void logUdpInfo(String f) {
        String udpInfo = UdpService.getInstance().getStatus();
        if (!TextUtils.isEmpty(udpInfo)) {
            Logger.info("UdpDispatcher, " + f + ", udpInfo: " + udpInfo);
        }
    }

    @Override
    public void onLobbyEnter(int lobbyId) {
        UdpTrafficStats.getInstance().setLobby(lobbyId);
        UdpService.getInstance().enable();
        RateLimiter.getInstance().enable();
        if (SdkConfig.udpStatisticEnabled) {
            UdpStatisticService.getInstance().start();
        }
    }

    /**
     * Loss starts the traffic stats and reconnect stops them, so they cover the time in between.
     */
    @Override
    public void onLobbyLost() {
        UdpTrafficStats.getInstance().start();
    }

    @Override
    public void onLobbyReconnect() {
        UdpTrafficStats.getInstance().stop();
    }

    /**
     * Entering an offline lobby stops UDP and disables the limiter, undoing onLobbyEnter.
     */
    @Override
    public void onOfflineLobbyEnter(int lobbyId) {
        UdpTrafficStats.getInstance().updateDelay();
        UdpService.getInstance().stop();
        RateLimiter.getInstance().disable();
        if (SdkConfig.udpStatisticEnabled) {
            UdpStatisticService.getInstance().stop();
        }
    }

    /**
     * Leaving clears send sequences, reports traffic stats and stops the UDP service.
     */
    @Override
    public void onLobbyExit() {
        UdpDataRequest.clearSequences();
        UdpTrafficStats.getInstance().report();
        UdpService.getInstance().stop();
        if (SdkConfig.udpStatisticEnabled) {
            UdpStatisticService.getInstance().stop();
        }
    }
}
