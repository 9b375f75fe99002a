/*
 * Chainable options for joining a room: the target room id, a password read back as an empty
 * string when null, and the joining member's game data as a JSON object of string pairs.
 */
package com.zallarix.zmgamesdk.lobby.object;

import com.zallarix.zmgamesdk.core.misc.StringUtils;

import org.json.JSONObject;

public class EnterRoomSetting {

    private int roomId = 0;
    private String password = null;
    private JSONObject memberGameData = new JSONObject();

    public EnterRoomSetting setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public EnterRoomSetting setPassword(String pwd) {
        this.password = pwd;
        return this;
    }

    public String getPassword() {
        return StringUtils.nullToEmpty(this.password);
    }

    public EnterRoomSetting putMemberGameData(String key, String value) {
        // A failing put is swallowed so the chain always returns this.
        try {
            this.memberGameData.put(key, value);
        } catch (Exception e) {

        }
        return this;
    }

    public JSONObject getMemberGameData() {
        return this.memberGameData;
    }
}
