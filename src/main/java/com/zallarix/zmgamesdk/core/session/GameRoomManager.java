/*
 * Follows lobby entry and exit through the ILobbyCallback it registers in its constructor, keeping
 * the current room group and a lobbyState. Each event goes to GameRoomListeners as a PlayerStats
 * whose level marks the event and whose score carries a room id. The levels are 0 on registering,
 * 1 on entry, 2 on exit and 3 on offline entry. Reports reach listeners on the main looper.
 * updateRoomFriend separately copies profile fields from a JSON string onto a friend contact.
 */
package com.zallarix.zmgamesdk.core.session;

import android.os.Looper;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.chat.FloatRoomWindow;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.GroupContact;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRoomManager implements ILobbyCallback {

    private GroupContact currentRoom;
    /**
     * 0 after exit, 1 after online entry, 2 after offline entry.
     */
    private int lobbyState = 0;
    /** The room chat overlay, built when the first room is entered; it follows the rooms itself. */
    private FloatRoomWindow roomWindow;

    ArrayList<GameRoomListener> listeners;
    public GameRoomManager()
    {
    	LobbyManager.addLobbyCallback(this);
        listeners = new ArrayList<GameRoomListener>();
    }

    /**
     * True only after an online entry and while LobbyManager reports a non-zero current lobby id.
     */
    public boolean isOnlineGameRoom()
    {
        Logger.debug("isOnlineGameRoom ="+(lobbyState) +",LobbyDispatcher.getInstance().getInLobbyId()="+LobbyManager.getInstance().getCurrentLobbyId());
        return lobbyState == 1 && LobbyManager.getInstance().getCurrentLobbyId() != 0;
    }

    /**
     * The score is the previous room's id, or 0 when there was none; moving from room 12 to room
     * 30 reports 12. getGroup creates the new group if it isn't cached.
     */
    @Override
    public void onLobbyEnter(int roomId) {
        lobbyState = 1;
        if (roomWindow == null) {
            roomWindow = new FloatRoomWindow();
        }
        int oldRoom = 0;
        if (currentRoom != null)
        {
            oldRoom = currentRoom.getTarget();
        }
        currentRoom = SdkCore.getInstance().getSocialContext().getGroup(roomId);
        PlayerStats state = new PlayerStats();
        state.setLevel(1);
        state.setScore(oldRoom);
        notifyDataChanged(state);
    }


    /**
     * Calls syncAll on the room being left before dropping it, and reports its id as the score, or
     * 0 if no room was current.
     */
    @Override
    public void onLobbyExit() {
        lobbyState = 0;

        int id = 0;
        if (currentRoom != null)
        {
            id = currentRoom.getTarget();
            currentRoom.syncAll();
            currentRoom = null;
        }

        PlayerStats state = new PlayerStats();
        state.setLevel(2);
        state.setScore(id);
        notifyDataChanged(state);
    }

    @Override
    public void onOfflineLobbyEnter(int roomId) {
    	lobbyState = 2;
    	PlayerStats state = new PlayerStats();
        state.setLevel(3);
        notifyDataChanged(state);
    }



    @Override
    public void onLobbyReconnect() {

    }

    @Override
    public void onLobbyLost() {

    }



    /**
     * The new listener gets a level-0 report at once, on the caller's thread, before any room
     * event.
     */
    public void addListener(GameRoomListener listener) {
        listeners.add(listener);
        PlayerStats state = new PlayerStats();
        state.setLevel(0);
        listener.onRoomChanged(state);
    }

    public void removeListener(GameRoomListener listener) {
        listeners.remove(listener);
    }


    /**
     * On the main looper listeners are called directly; elsewhere the loop is posted through
     * ThreadUtil.post and runs later.
     */
    public void notifyDataChanged(final PlayerStats state)
    {
        if (Looper.myLooper() == Looper.getMainLooper()) {

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onRoomChanged(state);
            }

        } else {
            Logger.debug("GameRoomMgr notifyDataChanged no uithread!");
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onRoomChanged(state);
                    }
                }
            });
        }
    }


    /**
     * All three keys are read before the friend is touched, so bad JSON or a missing key throws
     * JSONException, is logged, and leaves the friend unchanged. getFriend creates the contact if
     * it isn't cached yet.
     */
    public void updateRoomFriend(int id,String obj)
    {
        SwitchLog.log("game room updateRoomFriend = " + obj);
        try
        {
            JSONObject jsonObject = new JSONObject(obj);
            String nickname = jsonObject.getString("ZMGAccountSystemNickKey");
            int iconId = jsonObject.getInt("ZMGAccountSystemIconIdKey");
            String iconUrl = jsonObject.getString("ZMGAccountSystemIconUrlKey");
            FriendContact friend = SdkCore.getInstance().getSocialContext().getFriend(id);
            friend.setUniqueId(nickname);
            friend.setHeadId(iconId);
            friend.setSelfHeadUrl(iconUrl);
            friend.notifyAsync();
        }
        catch (JSONException e)
        {
        	Logger.debug("game room updateRoomFriend fail");
            e.printStackTrace();
        }
    }
}
