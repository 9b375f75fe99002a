/*
 * Holds the identifiers for one voice call request: key, game, server, group, room, invited room,
 * current user key and audio type. It can be built by obtain or refilled by assign, copied with
 * clone, and passed across processes as a Parcelable.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import android.os.Parcel;
import android.os.Parcelable;

public class RTVTmpParameter implements Parcelable, Cloneable {

	private String hashKey;   // hashKey
	private int gameId; // 游戏id
	private int gameServerId; // 服务器id
	private int rid;          // 房间id
	private int invitedRid;
	private String curUserHashKey; // 当前用户的hashkey
	private int audioType;
	private int groupId;

	public static RTVTmpParameter obtain(String hashKey, int gameId, int gameServerId,
										 int groupId, int rid) {
		RTVTmpParameter parameter = new RTVTmpParameter();
		parameter.setHashKey(hashKey);
		parameter.setGameId(gameId);
		parameter.setGameServerId(gameServerId);
		parameter.setGroupId(groupId);
		parameter.setRid(rid);
		return parameter;
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them. Adding or reordering a field
	 * means changing both methods together, or values land in the wrong fields.
	 */
	protected RTVTmpParameter(Parcel in) {
		hashKey = in.readString();
		gameId = in.readInt();
		gameServerId = in.readInt();
		rid = in.readInt();
		curUserHashKey = in.readString();
		invitedRid = in.readInt();
		audioType = in.readInt();
		groupId = in.readInt();
	}

	public RTVTmpParameter() {

	}

	public static final Creator<RTVTmpParameter> CREATOR = new RtvParameterCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hashKey);
		dest.writeInt(gameId);
		dest.writeInt(gameServerId);
		dest.writeInt(rid);
		dest.writeString(curUserHashKey);
		dest.writeInt(invitedRid);
		dest.writeInt(audioType);
		dest.writeInt(groupId);
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}

	public String getHashKey() {
		return hashKey;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	public int getGameServerId() {
		return gameServerId;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getRid() {
		return rid;
	}

	public String getCurUserHashKey() {
		return curUserHashKey;
	}

	public void setCurUserHashKey(String curUserHashKey) {
		this.curUserHashKey = curUserHashKey;
	}

	public int getAudioType() {
		return audioType;
	}

	public void setAudioType(int audioType) {
		this.audioType = audioType;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getInvitedRid()
	{
		return invitedRid;
	}

	public void setInvitedRid(int invitedRid)
	{
		this.invitedRid = invitedRid;
	}

	/**
	 * Object.clone copies the fields one by one. Since they are ints and Strings, which cannot
	 * change, the copy is independent of the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Clearing first resets the current user key, invited room and audio type, so only the five
	 * given fields keep values.
	 */
	public void assign(String hashKey, int gameId, int gameServerId, int groupId, int rid) {
		clear();
		setHashKey(hashKey);
		setGameId(gameId);
		setGameServerId(gameServerId);
		setGroupId(groupId);
		setRid(rid);
	}

	public void clear() {
		hashKey = null;
		gameId = 0;
		gameServerId = 0;
		rid = 0;
		curUserHashKey = null;
		invitedRid = 0;
		audioType = 0;
		groupId = 0;
	}

	@Override
	public String toString() {
		// The int fields audioType, groupId and invitedRid are printed inside quotes, for example
		// audioType='0'.
		return "RTVTmpParameter{" +
				"mHashKey='" + hashKey + '\'' +
				", mGameId=" + gameId +
				", mGameServerId=" + gameServerId +
				", mRid=" + rid +
				", mCurUserHashKey='" + curUserHashKey + '\'' +
				", audioType='" + audioType + '\'' +
				", groupId='" + groupId + '\'' +
				", invitedRid='" + invitedRid + '\'' +
				'}';
	}
}
