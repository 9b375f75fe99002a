/*
 * Mutable record of one game room, with plain fields for its settings and counts plus a table
 * mapping each member uid to that member's data string. copy() builds a new room field by field.
 * Its member table is a new Hashtable filled from this one, so adding or removing members on
 * either side leaves the other alone. Strings start empty rather than null, and the room type
 * starts as public.
 */
package com.zallarix.zmgamesdk.lobby.object;

import com.zallarix.zmgamesdk.core.misc.StringUtils;

import java.util.Hashtable;

/**
 * 游戏房间数据
 */
public class GameRoom {
    /**
     * Room type codes kept in roomType; the setting builders start at 0, which is none of these.
     */
    public static final int ROOM_TYPE_INVITED_ONLY = 1;
    public static final int ROOM_TYPE_FRIEND_ONLY = 2;
    public static final int ROOM_TYPE_PUBLIC = 3;

    private int roomId = 0;
    private String roomName = "";
    private int createUid = 0;
    private int createTime = 0;
    private int roomType = ROOM_TYPE_PUBLIC;
    private int maxNum = 0;
    private int memberNum = 0;
    private String gameData = "";
    private String password = "";

    /**
     * 房间成员数据
     */
    private Hashtable<Integer, String> memberData = new Hashtable<>();


    public GameRoom(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "room{" + this.roomId + ", " + this.roomName + ": uid: " + this.createUid + ", type: " + this.roomType + ", (" + this.memberNum + "/" + this.maxNum + "), gameData: " + this.gameData + ", memberSize: " + memberData.size() + "}";
    }

    public GameRoom copy() {
        GameRoom newRoom = new GameRoom(this.getRoomId());
        newRoom.setRoomName(this.getRoomName());
        newRoom.setCreateUid(this.getCreateUid());
        newRoom.setCreateTime(this.getCreateTime());
        newRoom.setRoomType(this.getRoomType());
        newRoom.setMaxNum(this.getMaxNum());
        newRoom.setMemberNum(this.getMemberNum());
        newRoom.setGameData(this.getGameData());
        // setMemberData clears the new room's own table and copies the entries in, so the copy
        // never shares this room's Hashtable.
        newRoom.setMemberData(this.getMemberData());
        newRoom.setPassword(this.getPassword());
        return newRoom;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getCreateUid() {
        return createUid;
    }

    public void setCreateUid(int createUid) {
        this.createUid = createUid;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getGameData() {
        return gameData;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public void setMemberData(Hashtable<Integer, String> memberData) {
        // Replaces the contents of this room's table rather than taking the caller's reference. A
        // null argument throws from putAll.
        this.memberData.clear();
        this.memberData.putAll(memberData);
    }

    public Hashtable<Integer, String> getMemberData() {
        // Returns the live table, so a caller that edits it changes this room directly.
        return memberData;
    }

    public void addLobbyMember(int uid, String data) {
        String memberData = StringUtils.nullToEmpty(data);
        // A uid already present has its data replaced.
        this.memberData.put(uid, memberData);
    }

    public void removeLobbyMember(int uid) {
        this.memberData.remove(uid);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
