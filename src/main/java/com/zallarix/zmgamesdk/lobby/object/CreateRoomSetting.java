/*
 * Chainable holder for the options of a new room; each setter returns this. String getters turn
 * null into an empty string. The room type starts at 0, which matches none of the GameRoom type
 * constants until a type setter is called, and capacity starts at 4. Game data and member game
 * data are kept as JSON objects filled one string pair at a time.
 */
package com.zallarix.zmgamesdk.lobby.object;

import com.zallarix.zmgamesdk.core.misc.StringUtils;

import org.json.JSONObject;

/**
 * 创建房间配置
 */
public class CreateRoomSetting {

    private String roomName = null;
    private int roomType = 0;
    private int maxNum = 4;
    private String password = null;
    private JSONObject gameData = new JSONObject();
    private JSONObject memberGameData = new JSONObject();

    /**
     * 房间名称
     */
    public CreateRoomSetting setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public String getRoomName() {
        return StringUtils.nullToEmpty(this.roomName);
    }

    /**
     * 房间类型-只有邀请可加入 {@link GameRoom#ROOM_TYPE_INVITED_ONLY}
     */
    public CreateRoomSetting setRoomTypeInvitedOnly() {
        this.roomType = GameRoom.ROOM_TYPE_INVITED_ONLY;
        return this;
    }

    /**
     * 房间类型-仅好友可搜索 {@link GameRoom#ROOM_TYPE_FRIEND_ONLY}
     */
    public CreateRoomSetting setRoomTypeFriendOnly() {
        this.roomType = GameRoom.ROOM_TYPE_FRIEND_ONLY;
        return this;
    }

    /**
     * 房间类型-任何人可搜索 {@link GameRoom#ROOM_TYPE_PUBLIC}
     */
    public CreateRoomSetting setRoomTypePublic() {
        this.roomType = GameRoom.ROOM_TYPE_PUBLIC;
        return this;
    }

    public int getRoomType() {
        return this.roomType;
    }

    /**
     * 设置房间容纳人数最大值
     *
     * @param maxNum 最大人数
     */
    public CreateRoomSetting setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    /**
     * 房间密码，加入房间时需要
     */
    public CreateRoomSetting setPassword(String pwd) {
        this.password = pwd;
        return this;
    }

    public String getPassword() {
        return StringUtils.nullToEmpty(this.password);
    }

    /**
     * 游戏数据
     */
    public CreateRoomSetting putGameData(String key, String value) {
        // JSONObject.put throws for a null key; that failure is swallowed so the chain goes on. A
        // repeated key overwrites the earlier value, and a null value removes the key.
        try {
            this.gameData.put(key, value);
        } catch (Exception e) {

        }
        return this;
    }

    /**
     * 获取游戏数据
     */
    public JSONObject getGameData() {
        // Returns the live object, so changes the caller makes show up in this setting.
        return this.gameData;
    }

    /**
     * 成员游戏数据
     */
    public CreateRoomSetting putMemberGameData(String key, String value) {
        try {
            // Same rules as putGameData: a failing put is ignored, and a repeated key is
            // overwritten.
            this.memberGameData.put(key, value);
        } catch (Exception e) {

        }
        return this;
    }

    /**
     * 获取成员游戏数据
     */
    public JSONObject getMemberGameData() {
        // Live object, not a copy.
        return this.memberGameData;
    }
}
