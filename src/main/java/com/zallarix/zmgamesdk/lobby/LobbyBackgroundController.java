/*
 * Handles the current lobby creator's app moving between foreground and background. The controller
 * is enabled from a lobby enter until an offline enter or an exit. While enabled it listens on the
 * event bus and, when the current user created the current lobby, sends a member-change notice on
 * every pause and resume. For users who did not create the current lobby, events of type 10021
 * drive a wait dialog: subcode 4 shows it and subcode 5 dismisses it.
 */
package com.zallarix.zmgamesdk.lobby;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.friend.request.EventSubscriber;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.lobby.MemberBackstageChangeProtocol;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.lobby.request.RoomOpRequest;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;

public class LobbyBackgroundController extends EventSubscriber
        implements LifecycleListener, ILobbyCallback {

    /**
     * Makes enable and disable idempotent, so the event-bus subscription is registered or removed
     * at most once per transition.
     */
    private boolean enabled = false;


    /**
     * Registration with LobbyManager and the lifecycle lasts for the whole object's life; only the
     * event-bus subscription is toggled by lobby state.
     */
    public LobbyBackgroundController() {
        LobbyManager.addLobbyCallback(this);
        ZMGameSDK.defaultSDK().getLifecycle().register(this);
    }


    private void enable() {
        if (!enabled) {
            enabled = true;
            registerEventBus();
            Logger.info("LobbyBackgroundController, enable.");
        }
    }


    private void disable() {
        if (enabled) {
            enabled = false;
            unregisterEventBus();
            Logger.info("LobbyBackgroundController, disable.");
        }
    }


    @Override
    public void onLobbyEnter(int lobbyId) {
        enable();
    }


    @Override
    public void onOfflineLobbyEnter(int lobbyId) {
        disable();
    }


    @Override
    public void onLobbyExit() {
        disable();
    }


    /**
     * Loss and reconnect leave the enabled state and the event-bus subscription as they are.
     */
    @Override
    public void onLobbyLost() {}


    @Override
    public void onLobbyReconnect() {}


    /**
     * Returns false here and in dispatchTouchEvent, so key and touch events are never consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Sends nothing unless enabled and the user created the current lobby; a non-positive id or a
     * room missing from GameRoomCache makes isRoomCreator false.
     */
    @Override
    public void onResume() {
        if (enabled) {
            int lobbyId = LobbyManager.getInstance().getCurrentLobbyId();
            if (LobbyManager.getInstance().isRoomCreator(lobbyId)) {
                MemberBackstageChangeProtocol.sendRoomMemberChangeOpt2(lobbyId);
            }
        }
    }


    @Override
    public void onPause() {
        // Mirrors onResume, sending the opt1 variant on pause instead of opt2.
        if (enabled) {
            int lobbyId = LobbyManager.getInstance().getCurrentLobbyId();
            if (LobbyManager.getInstance().isRoomCreator(lobbyId)) {
                MemberBackstageChangeProtocol.sendRoomMemberChangeOpt1(lobbyId);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {}


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }


    /**
     * Package-visible because HostTurnDialogTask creates and stores the dialog from the main
     * thread; null means no dialog is held.
     */
    WaitDialog hostTurnDialog = null;

    /**
     * Posted to the main thread because the dialog is a UI object.
     */
    private void showHostTurnDialog() {
        ThreadUtil.runOnMainThread(new HostTurnDialogTask(this));
    }


    private void dismissHostTurnDialog() {
        if (hostTurnDialog != null) {
            hostTurnDialog.dismiss();
            // Clearing the field lets a later subcode-4 event build a fresh dialog.
            hostTurnDialog = null;
        }
    }


    @Override
    protected void onEvent(BaseEvent msg) {
        DebugLog.log("LobbyBackgroundController, msg: " + msg);
        // Every event other than type 10021 is ignored, and the cast to RoomOpRequest depends on
        // that type only ever carrying that class.
        if (msg.getType() == 10021) {
            // 房主后台切换
            RoomOpRequest req = (RoomOpRequest) msg;
            int roomId = req.getRoomId();
            // The seat id is only logged here, under the label memberId.
            int uid = req.getSeatId();
            if (roomId == LobbyManager.getInstance().getCurrentLobbyId()) {
                // 不是房主时才处理弹窗
                if (!LobbyManager.getInstance().isRoomCreator(roomId)) {
                    switch (req.getSubCode()) {
                        case 4:
                            // 弹窗
                            Logger.info(
                                    "LobbyBackgroundController, HOST_BACKGROUND" +
                                            ", lobbyId: " + roomId + ", memberId: " + uid);
                            showHostTurnDialog();
                            break;

                        case 5:
                            // 关框
                            Logger.info(
                                    "LobbyBackgroundController, HOST_BACKGROUND_RETURN" +
                                            ", lobbyId: " + roomId + ", memberId: " + uid);
                            dismissHostTurnDialog();
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

}
