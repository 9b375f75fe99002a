/*
 * Read-only view of one room for game code. It keeps only the room id and looks the room up in
 * GameRoomCache on every call, so each read reflects the cache at that moment. Room and member
 * game data are stored as JSON text and read back one string key at a time. Null comes back when
 * the text or key is missing or cannot be parsed.
 */
package com.zallarix.zmgamesdk.lobby.object;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户房间数据
 */
public class LobbyData {
    /**
     * 房间仅邀请可加入
     */
    public static final int TYPE_INVITED_ONLY = GameRoom.ROOM_TYPE_INVITED_ONLY;
    /**
     * 房间仅好友可见
     */
    public static final int TYPE_FRIEND_ONLY = GameRoom.ROOM_TYPE_FRIEND_ONLY;
    /**
     * 房间任何人可见
     */
    public static final int TYPE_PUBLIC = GameRoom.ROOM_TYPE_PUBLIC;

    private int roomId = 0;

    public LobbyData(int roomId) {
        this.roomId = roomId;
    }

    /**
     * 获取房间ID
     */
    public int getRoomId() {
        return this.roomId;
    }

    /**
     * Looked up afresh on each call rather than held in this object.
     */
    private GameRoom getRoom() {
        return GameRoomCache.getOrCreateRoom(this.roomId);
    }

    /**
     * 获取房间名称，若无，返回空字符串
     */
    public String getRoomName() {
        return StringUtils.nullToEmpty(this.getRoom().getRoomName());
    }

    /**
     * 获取房间创建者Uid，若无，返回0
     */
    public int getCreatorUid() {
        return this.getRoom().getCreateUid();
    }

    /**
     * 获取房间类型
     */
    public int getRoomType() {
        return this.getRoom().getRoomType();
    }

    /**
     * 获取房间能容纳的最大人数，默认返回0
     */
    public int getMaxNum() {
        return this.getRoom().getMaxNum();
    }

    /**
     * 获取房间当前人数，默认返回0
     */
    public int getMemberNum() {
        return this.getRoom().getMemberNum();
    }

    /**
     * 获取房间游戏数据，若无返回null
     */
    public String getGameData(String key) {
        // An empty or malformed gameData string, or a missing key, throws inside the try and ends
        // in the null return. For example, with gameData {"mode":"duel"}, getGameData("mode")
        // gives duel.
        try {
            JSONObject jsonObject = new JSONObject(this.getRoom().getGameData());
            return jsonObject.getString(key);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取默认房间成员列表，无成员数据，若无，默认为空
     */
    public List<Integer> getMemberList() {
        // The uid order follows Hashtable iteration, not join order; an empty table gives an empty
        // list.
        Hashtable<Integer, String> memberData = this.getRoom().getMemberData();
        List<Integer> uidList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : memberData.entrySet()) {
            uidList.add(entry.getKey());
        }
        return uidList;
    }

    /**
     * 获取房间成员游戏数据，若无，默认为null
     */
    public String getMemberData(int uid, String key) {
        String data = this.getRoom().getMemberData().get(uid);
        try {
            // A uid with no entry, or with an empty data string, returns null without parsing.
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            JSONObject dataJson = new JSONObject(data);
            return dataJson.getString(key);
        } catch (Exception ignored) {

        }
        return null;
    }

    @Override
    public String toString() {
        return this.getRoom().toString();
    }
}
