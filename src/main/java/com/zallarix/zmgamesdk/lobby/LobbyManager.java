/*
 * Process-wide singleton that tracks which lobby the user is in and routes lobby requests and
 * responses. Lobby enter, exit, lost, reconnect and offline-enter changes are posted to the main
 * thread as small Runnable tasks. Each task notifies the static callback list first and then the
 * callback set through params. Blocking requests are stored by sequence number, and a timeout
 * message is posted to a main-looper handler. A matching response cancels that message and is then
 * dispatched to the response callbacks on a background thread. An account state change, a
 * reconnect failure, or a reconnect timeout for a user who did not create the lobby all lead into
 * handleLobbyLost, which exits the lobby and reports a leave or a dismiss.
 */
package com.zallarix.zmgamesdk.lobby;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.OnGoingListener;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.lobby.callback.IResponseCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.task.LobbyTask;
import com.zallarix.zmgamesdk.param.SDKParams;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

// 管理大厅相关的状态，集中处理登入、登出和状态迁移等逻辑
public class LobbyManager implements OnGoingListener, LobbyReconnectListener {

    /**
     * getInstance is synchronized so concurrent first calls build only one manager; a second one
     * would register its listeners and controllers again.
     */
    private static LobbyManager instance = null;

    public synchronized static LobbyManager getInstance() {
        if (instance == null)
            instance = new LobbyManager();
        return instance;
    }

    /**
     * The list itself is the lock for add, remove and all five notifying tasks, so a callback
     * added from another thread waits until the current notification loop ends.
     */
    static final List<ILobbyCallback> lobbyCallbacks = new ArrayList<>();

    /**
     * Duplicates are ignored, so each callback is notified at most once per change.
     */
    public static void addLobbyCallback(ILobbyCallback callback) {
        synchronized (lobbyCallbacks) {
            if (!lobbyCallbacks.contains(callback))
                lobbyCallbacks.add(callback);
        }
    }


    public static void removeLobbyCallback(ILobbyCallback callback) {
        synchronized (lobbyCallbacks) {
            if (lobbyCallbacks.contains(callback))
                lobbyCallbacks.remove(callback);
        }
    }

    // 通过参数设置的大厅回调
    ILobbyCallback userCallback = null;

    /**
     * Each call replaces the previous param-supplied callback; with the null default, the
     * notifying tasks skip it.
     */
    public void applyParams(SDKParams params) {
        userCallback = params.get("key_lobby_callback", null);
    }


    private int currentLobbyId = 0, lastLobbyId = 0;
    /**
     * leaveDelayed chooses between a 500 ms delayed leave notice and an immediate one in
     * handleLobbyLost.
     */
    private boolean leaveDelayed = false;
    /**
     * Set from the live user info on each lobby change and zeroed by leaveLobby; isRoomCreator
     * falls back to it when the live id is not positive.
     */
    private int cachedUid = 0;  // 保存一下自身id，以便过后用


    /**
     * LobbyBackgroundController registers itself in lobbyCallbacks here, so it hears lobby changes
     * before userCallback does. The handler is bound to the main looper, so timeouts are reported
     * on the main thread.
     */
    private LobbyManager() {
        CallbackCenter.addListener(1, this);

        accountObserver = new LobbyReconnectController(this);
        backgroundController = new LobbyBackgroundController();
        handler = new LobbyMessageHandler(this, Looper.getMainLooper());
    }


    public void updateLobbyId(int lobbyId) {
        changeLobby(lobbyId);
    }


    /**
     * Only a real change of id notifies, so repeating the current id does nothing. The uid is
     * captured here so that isRoomCreator still knows the user if the live info later reports a
     * non-positive id.
     */
    private void changeLobby(int lobbyId) {
        if (currentLobbyId != lobbyId) {
            currentLobbyId = lobbyId;
            cachedUid = SdkCore.getInstance().getUserInfo().zmId;

            ThreadUtil.runOnMainThread(new LobbyEnterTask(this, lobbyId));
        }
    }


    private void notifyOfflineEnter() {
        // Does nothing outside a lobby; the id is copied so the posted task reports the lobby that
        // was current at call time.
        if (isInLobby()) {
            int lobbyId = currentLobbyId;
            ThreadUtil.runOnMainThread(new LobbyOfflineEnterTask(this, lobbyId));
        }
    }


    /**
     * Clears the id and uid synchronously, then posts the exit notice. Callers that need the old
     * values must read them first, as handleLobbyLost does. A second call posts nothing.
     */
    public void leaveLobby() {
        if (currentLobbyId != 0) {
            currentLobbyId = 0;
            cachedUid = 0;

            ThreadUtil.runOnMainThread(new LobbyExitTask(this));
        }
    }


    /**
     * Unlike leaveLobby, this and notifyLobbyReconnect change no state; they only post notices.
     */
    public void notifyLobbyLost() {
        ThreadUtil.runOnMainThread(new LobbyLostTask(this));
    }


    public void notifyLobbyReconnect() {
        ThreadUtil.runOnMainThread(new LobbyReconnectTask(this));
    }


    public int getCurrentLobbyId() {
        return currentLobbyId;
    }


    public void setLeaveDelayed(boolean delayed) {
        leaveDelayed = delayed;
    }


    /**
     * True only for a positive id whose room is cached and was created by the user. Example: if
     * the user info reports zmId 0 and cachedUid holds 1234, a room created by 1234 still yields
     * true. A room missing from GameRoomCache always yields false.
     */
    public boolean isRoomCreator(int lobbyId) {
        boolean ret = false;

        if (lobbyId > 0) {           // 为了安全起见，值不可小于1并且需要缓存正确的UID值
            GameRoom room = GameRoomCache.getRoom(lobbyId);
            if (room != null) {
                int uid = SdkCore.getInstance().getUserInfo().zmId;
                if (uid <= 0) {  // 防止得不到正确的uid
                    uid = cachedUid;
                }
                ret = (room.getCreateUid() == uid);
            }
        }

        return ret;
    }


    public boolean isInLobby() {
        return currentLobbyId > 0;
    }


    /**
     * False outside a lobby or when the current room is not cached; otherwise the uid is looked up
     * among the room's member data keys.
     */
    public boolean isMember(int uid) {
        boolean ret = false;

        if (isInLobby()) {
            GameRoom room = GameRoomCache.getRoom(currentLobbyId);
            if (room != null) {
                ret = room.getMemberData().containsKey(uid);
            }
        }

        return ret;
    }


    @Override
    public void onGoing(int state) {
        // Only state 1 is handled, and it is logged as an account switch; other states are
        // ignored.
        switch (state) {
            case 1:
                synchronized (pendingRequests) {
                    pendingRequests.clear();
                }
                // A null token removes every queued message and callback on this handler, so none
                // of the cleared requests later reports a timeout.
                handler.removeCallbacksAndMessages(null);

                synchronized (responseQueue) {
                    responseQueue.clear();
                }

                UdpDispatcher.getInstance().logUdpInfo("切换帐号");

                // Must run before clearRooms, because isRoomCreator needs the cached room to tell
                // a dismiss from a leave.
                handleLobbyLost();
                GameRoomCache.clearRooms();
                break;

            default:
                break;
        }
    }


    /**
     * Captures the lobby id, the uid and the creator status before leaveLobby zeroes them. A
     * creator's loss is reported as a dismiss; for anyone else it is a leave plus a member-leave
     * for their own uid. Example: member 77 in lobby 5, with leaveDelayed false, gets
     * onLeaveLobby(5) and onMemberLeaveLobby(5, 77) on the calling thread.
     */
    private void handleLobbyLost() {
        if (isInLobby()) {
            int lobbyId = getCurrentLobbyId();
            int uid = cachedUid;
            boolean deleted = isRoomCreator(lobbyId);
            leaveLobby();
            if (leaveDelayed) { // 离开房间时延时通知
                // LobbyLeaveTask carries the same captured values and runs 500 ms later.
                ThreadUtil.runDelayed(
                        500L, new LobbyLeaveTask(this, deleted,
                                lobbyId, uid));

            } else {  // 立即通知
                // Uses the value captured before leaveLobby zeroed cachedUid, as the delayed notice
                // does.
                if (deleted) {
                    DefaultCallback.onDismissLobby(lobbyId);
                } else {
                    DefaultCallback.onLeaveLobby(lobbyId);
                    DefaultCallback.onMemberLeaveLobby(lobbyId, uid);
                }
            }
        }
    }


    @Override
    public void onReconnectTimeout() {
        // A creator keeps the lobby and gets an offline-enter notice, which disables the
        // background controller; anyone else leaves as if the lobby were lost.
        if (isRoomCreator(currentLobbyId)) {
            notifyOfflineEnter();
        } else {
            handleLobbyLost();
        }
    }


    @Override
    public void onReconnectFail() {
        handleLobbyLost();
    }


    private LobbyReconnectController accountObserver = null;
    private LobbyBackgroundController backgroundController = null;


    /**
     * Blocking requests awaiting a response, keyed by sequence number; the table is also the lock
     * used around every access here and in LobbyMessageHandler.
     */
    final Hashtable<Integer, LobbyTask> pendingRequests = new Hashtable<>();
    /**
     * Timeout messages use the request's sequence number as their what, which lets
     * ResponseDispatchTask cancel a timeout by seq.
     */
    Handler handler = null;


    /**
     * Guarded by this manager's monitor: add, remove and dispatchResponse are all synchronized, so
     * registration from another thread cannot alter the list mid-dispatch.
     */
    private List<IResponseCallback> responseCallbacks = new ArrayList<>();


    public synchronized void addResponseCallback(IResponseCallback callback) {
        // Null and duplicate callbacks are ignored.
        if (callback != null && !responseCallbacks.contains(callback))
            responseCallbacks.add(callback);
    }


    public synchronized void removeResponseCallback(IResponseCallback callback) {
        if (callback != null)
            responseCallbacks.remove(callback);
    }


    /**
     * Calls every callback in registration order and ignores their return values, so each callback
     * sees each response.
     */
    synchronized void dispatchResponse(BaseResponse response) {
        for (IResponseCallback callback : responseCallbacks) {
            callback.onResponse(response);
        }
    }


    /**
     * Holds responses not yet dispatched or polled, guarded by its own monitor.
     */
    final List<BaseResponse> responseQueue = new LinkedList<>();


    /**
     * Returns false only when task.execute() fails, and then nothing is tracked. For a blocking
     * task the entry is stored before the timeout message is posted, so the handler finds it when
     * the timeout fires. Example: seq 42 with a 5000 ms timeout posts a message with what 42 five
     * seconds ahead; a response with seq 42 that arrives first removes that message.
     */
    public boolean sendRequest(@NonNull LobbyTask task) {
        boolean requestSent = false;

        if (task.execute()) {
            if (task.isBlocking()) {
                synchronized (pendingRequests) {
                    pendingRequests.put(task.getSeq(), task);
                }
                Message msg = Message.obtain(null, task.getSeq(), task);
                handler.sendMessageDelayed(msg, task.getTimeoutMillis());
            }
            requestSent = true;
        }

        return requestSent;
    }


    /**
     * Queuing comes first so pollResponse can see the response at once. Dispatch then runs on a
     * background thread, and the response leaves the queue when it is polled or when dispatch
     * completes, whichever happens first.
     */
    public void enqueueResponse(@NonNull BaseResponse response) {
        synchronized (responseQueue) {
            responseQueue.add(response);
        }
        ThreadUtil.runOnBackground(new ResponseDispatchTask(this, response));
    }


    /**
     * Removes and returns the oldest queued response, or null when the queue is empty.
     */
    public BaseResponse pollResponse() {
        BaseResponse ret = null;

        synchronized (responseQueue) {
            if (!responseQueue.isEmpty())
                ret = responseQueue.remove(0);
        }

        return ret;
    }

}
