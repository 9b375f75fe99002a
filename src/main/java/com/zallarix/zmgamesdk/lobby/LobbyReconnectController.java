/*
 * Drives lobby reconnection: while the player is in an online lobby it watches connection state
 * changes, room join and leave events, and UDP traffic, and turns any of them into one reconnect
 * attempt. A loss shows a wait dialog, holds outgoing UDP, and arms a timeout and a retry that
 * opens the reconnect dialog. Success from a join event or resumed traffic goes through
 * onConnected. Timeout, failure and give-up all end in reset, which undoes every step. The helper
 * tasks read its package fields and share its lock.
 */
package com.zallarix.zmgamesdk.lobby;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.friend.request.EventSubscriber;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.lobby.MemberReconnectProtocol;
import com.zallarix.zmgamesdk.core.state.StateListener;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.lobby.callback.IResponseCallback;
import com.zallarix.zmgamesdk.lobby.d.LobbyReconnectDialog;
import com.zallarix.zmgamesdk.lobby.d.LobbyWaitDialog;
import com.zallarix.zmgamesdk.lobby.request.RoomJoinRequest;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.widget.base.BaseDialog;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;

public class LobbyReconnectController extends EventSubscriber implements StateListener, ILobbyCallback, IResponseCallback, Runnable {
    private LobbyReconnectListener listener = null;
    /**
     * Keeps enable and disable to one registration each with the event center, event bus and
     * dispatcher.
     */
    private boolean reconnectEnabled = false;

    /**
     * Set by the first loss signal and cleared only by reset, so later signals do not rearm the
     * timers, and the connecting state only acts during an attempt.
     */
    boolean connectionLost = false;
    LobbyWaitDialog waitDialog = null;

    /**
     * Cause of the current loss: 1 after a state change to 0, 2 after the host left, 3 after UDP
     * silence, and 0 when idle.
     */
    int reconnectState = 0;
    private UdpResponseDetector responseDetector = new UdpResponseDetector(this);
    /**
     * Made once and kept so reset can cancel the very instance that was posted.
     */
    private Runnable retryTask = null;
    BaseDialog loadingDialog = null;

    /**
     * Registers with LobbyManager at once, but loss handling only starts when a lobby is entered.
     */
    public LobbyReconnectController(@NonNull LobbyReconnectListener listener) {
        this.listener = listener;
        LobbyManager.addLobbyCallback((ILobbyCallback) this);
    }

    /**
     * reset runs first so state left from an earlier lobby is cleared before the listeners are
     * added.
     */
    private void enableReconnect() {
        if (!reconnectEnabled) {
            reconnectEnabled = true;
            this.reset();
            SdkCore.getInstance().getEventCenter().addListener(this);
            registerEventBus();

            UdpDispatcher.getInstance().addCallback(LobbyReconnectController.this);
            Logger.info("LobbyReconnectCtrl, enable.");
        }
    }

    private void disableReconnect() {
        if (reconnectEnabled) {
            reconnectEnabled = false;
            this.reset();
            SdkCore.getInstance().getEventCenter().removeListener(this);
            unregisterEventBus();
            UdpDispatcher.getInstance().removeCallback(LobbyReconnectController.this);
            responseDetector.stop();
            Logger.info("LobbyReconnectCtrl, disable.");
        }
    }

    /**
     * Fires when the timeout posted by onConnectionLost expires, and clears everything before the
     * listener hears of it.
     */
    @Override
    public synchronized void run() {
        this.reset();
        Logger.info("LobbyReconnectCtrl, timeout.");

        listener.onReconnectTimeout();
        ToastUtil.show(R.string.timeout_to_reconnect_lobby);
    }

    /**
     * Returns to idle: clears the loss flag and state, lets UDP sending resume, cancels the
     * timeout (this) and the retry task, and dismisses both dialogs. When idle, each step finds
     * nothing to undo.
     */
    final synchronized void reset() {
        this.connectionLost = false;
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        reconnectState = 0;
        UdpDispatcher.getInstance().setEnabled(true);
        ThreadUtil.removeCallbacks(this);
        if (retryTask != null) {
            ThreadUtil.removeCallbacks(retryTask);
            retryTask = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final Activity getActivity() {
        return ZMGameSDK.defaultSDK().getActivity();
    }

    /**
     * The posted task reads reconnectState when it runs, so a later call made before it runs
     * decides the hint.
     */
    void updateReconnectState(int state) {
        this.reconnectState = state;
        ThreadUtil.post(new ReconnectStatusTask(this));
    }

    /**
     * The dialog is built once per attempt, and each call posts another show task.
     */
    final synchronized void showReconnectDialog() {
        if (loadingDialog == null) {
            loadingDialog = new HostedDialog(getActivity(), new LobbyReconnectDialog(new ReconnectDialogClickListener(this), new GiveUpClickListener(this)));
        }
        ThreadUtil.post(new ReconnectProgressTask(this));
    }

    /**
     * Later callers still set their own reconnect state after this returns, even when the attempt
     * is already running.
     */
    final synchronized void onConnectionLost() {
        if (!connectionLost) {
            connectionLost = true;
            ThreadUtil.post(new ShowReconnectDialogTask(this));

            UdpDispatcher.getInstance().setEnabled(false);
            // gives up after two minutes
            ThreadUtil.postDelayed(120000L, this);

            if (retryTask == null) {
                retryTask = new ReconnectRetryTask(this);
            }
            // The retry runs at one minute, halfway to the timeout, to open the reconnect dialog.
            ThreadUtil.postDelayed(60000L, retryTask);

            LobbyManager.getInstance().notifyLobbyLost();
            Logger.info("LobbyReconnectCtrl, onConnectionLost.");
        }
    }

    private void onConnecting() {
        MemberReconnectProtocol.sendReconnect(LobbyManager.getInstance().getCurrentLobbyId());

        Logger.info("LobbyReconnectCtrl, onConnecting.");
    }

    /**
     * LobbyManager is told before reset tears down the dialogs and timers.
     */
    final synchronized void onConnected() {
        LobbyManager.getInstance().notifyLobbyReconnect();

        Logger.info("LobbyReconnectCtrl, onConnectionConnected.");

        this.reset();
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        // 0: connection lost, 3: connecting again
        if (newState == 0) {
            onConnectionLost();
            updateReconnectState(1);
        } else if (newState == 3 && connectionLost) {
            onConnecting();
        }
    }

    @Override
    public void onLobbyEnter(int lobbyId) {
        this.enableReconnect();
    }

    @Override
    public void onLobbyLost() {

    }

    @Override
    public void onLobbyReconnect() {
    }

    /**
     * In an offline lobby there is no connection to watch, so reconnect handling is turned off.
     */
    @Override
    public void onOfflineLobbyEnter(int lobbyId) {
        this.disableReconnect();
    }

    @Override
    public void onLobbyExit() {
        this.disableReconnect();
    }

    @Override
    protected void onEvent(BaseEvent event) {
        DebugLog.log((Object) ("LobbyReconnectionController, msg: " + event));
        // Only type 10020 events, read as RoomJoinRequest, are handled; all others are only
        // logged.
        if (!(event.getType() == 10020)) {
            return;
        }

        RoomJoinRequest request = (RoomJoinRequest) event;
        int lobbyId;
        int memberId;
        boolean isHost;
        lobbyId = request.getRoomId();
        memberId = request.getSeatId();
        // The auto-join flag is treated as whether the member is the host.
        isHost = request.isAutoJoin();
        if (lobbyId != LobbyManager.getInstance().getCurrentLobbyId()) {
            return;
        }

        // Sub-code 2 is handled as a member entering and 1 as a member leaving, going by the log
        // lines.
        switch (request.getSubCode()) {
            case 2:
                Logger.info("LobbyReconnectCtrl, onMemberEnter, lobbyId: " + lobbyId + ", memberId: " + memberId + ", isHost: " + isHost);

                // For our own entry, code 0 is success. A nonzero code with mode 3 keeps waiting
                // with the timers running, and any other code fails the attempt.
                if (memberId == SdkCore.getInstance().getUserInfo().zmId) {
                    if (request.getCode() == 0) {
                        this.onConnected();
                        ToastUtil.show(R.string.success_to_reconnect_lobby);
                    } else {
                        if (request.getMode() == 3) {
                            Logger.info("LobbyReconnectCtrl, onMemberEnter, host is not ready.");
                        } else {
                            reset();
                            Logger.info("LobbyReconnectCtrl, onMemberEnter fail.");
                            listener.onReconnectFail();
                            ToastUtil.show(R.string.fail_to_reconnect_lobby);
                        }
                    }
                } else {
                    // Another member entering with the host flag also ends the attempt as a
                    // success.
                    if (isHost) {
                        this.onConnected();

                        ToastUtil.show(R.string.success_to_reconnect_lobby);
                    }
                }
                break;
            case 1:
                Logger.info("LobbyReconnectCtrl, onMemberLeave, lobbyId: " + lobbyId + ", memberId: " + memberId + ", isHost: " + isHost);

                // Only a host leaving starts an attempt; other departures are just logged.
                if (isHost) {
                    this.onConnectionLost();
                    this.updateReconnectState(2);
                }
                break;
        }
    }

    /**
     * Registered with UdpDispatcher, which ignores the return value. Each packet is counted by
     * the UDP silence detector.
     */
    @Override
    public boolean onResponse(BaseResponse response) {
        return responseDetector.onResponse(response);
    }
}
