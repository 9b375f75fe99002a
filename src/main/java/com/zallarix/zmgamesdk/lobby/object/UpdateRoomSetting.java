/*
 * Chainable edit of a room's settings that starts from the room's current cached values, so
 * callers change only what they need before passing it to an update request. If the room is not in
 * the cache, the fields keep their defaults: null strings, type 0, capacity 0 and empty JSON
 * objects. Game data and the local user's member data are parsed from the cached JSON text. A
 * parse failure leaves the empty object in place.
 */
package com.zallarix.zmgamesdk.lobby.object;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;

import org.json.JSONObject;

public class UpdateRoomSetting {

    private int roomId = 0;
    private String roomName = null;
    private int roomType = 0;
    private int maxNum = 0;
    private String password = null;
    private JSONObject gameData = new JSONObject();
    private JSONObject memberData = new JSONObject();

    public UpdateRoomSetting(int roomId) {
        this.roomId = roomId;
        // The null check covers a room absent from the cache; nothing is copied in that case.
        GameRoom room = GameRoomCache.getRoom(this.roomId);
        if (room != null) {
            this.roomName = room.getRoomName();
            this.roomType = room.getRoomType();
            this.maxNum = room.getMaxNum();
            this.password = room.getPassword();
            try {
                this.gameData = new JSONObject(room.getGameData());
            } catch (Exception e) {

            }
            try {
                // Only the local user's entry is loaded. A missing or empty entry fails in the
                // JSONObject constructor, and memberData stays empty.
                String myData = room.getMemberData().get(new LobbyUser().getUid());
                this.memberData = new JSONObject(myData);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public String toString() {
        return "UpdateRoomSetting{" + this.roomId + ": " + this.roomName + ", type: " + this.roomType + ", max: " + this.maxNum + ", pwd: " + this.password + ", gameData: " + this.gameData + ", memberData: " + getMemberData() + "}";
    }

    public int getRoomId() {
        return this.roomId;
    }

    public UpdateRoomSetting setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public String getRoomName() {
        return StringUtils.nullToEmpty(this.roomName);
    }

    public UpdateRoomSetting setRoomTypeInvitedOnly() {
        this.roomType = GameRoom.ROOM_TYPE_INVITED_ONLY;
        return this;
    }

    public UpdateRoomSetting setRoomTypeFriendOnly() {
        this.roomType = GameRoom.ROOM_TYPE_FRIEND_ONLY;
        return this;
    }

    public UpdateRoomSetting setRoomTypePublic() {
        this.roomType = GameRoom.ROOM_TYPE_PUBLIC;
        return this;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public UpdateRoomSetting setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public UpdateRoomSetting setPassword(String pwd) {
        this.password = pwd;
        return this;
    }

    public String getPassword() {
        return StringUtils.nullToEmpty(this.password);
    }

    /**
     * Adds to or overwrites the game data copied from the cache; a failing put is ignored.
     */
    public UpdateRoomSetting putGameData(String key, String value) {
        try {
            this.gameData.put(key, value);
        } catch (Exception e) {

        }
        return this;
    }

    public JSONObject getGameData() {
        return this.gameData;
    }

    /**
     * Edits the local user's member data loaded in the constructor; a failing put is ignored.
     */
    public UpdateRoomSetting putMemberData(String key, String value) {
        try {
            this.memberData.put(key, value);
        } catch (Exception e) {

        }
        return this;
    }

    public JSONObject getMemberData() {
        return this.memberData;
    }
}
