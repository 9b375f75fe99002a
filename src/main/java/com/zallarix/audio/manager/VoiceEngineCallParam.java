/*
 * Carries the settings of one voice call across process boundaries as a Parcelable. Callers fill
 * it through the setters after the default constructor, writeToParcel flattens every field in a
 * fixed order, and CREATOR rebuilds a copy through the Parcel constructor, which reads that same
 * order back. Several getters expose one field under two names, such as the audio host through
 * both getAudioIps and getDsIp. Fields without setters keep their defaults unless a parcel
 * supplies them.
 */
package com.zallarix.audio.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话参数：语音服务器(audioHost:audioPort)、频道与校验码，由VoiceCallProtocol填入
 */
public class VoiceEngineCallParam implements Parcelable {
    private int channelId = 0;
    private int channelServerId = 0;
    private int userId = 0;
    private String checkCode = "";
    private int imServerId = 0;
    private String dgwServers = "";
    /**
     * Starts as null rather than empty: getDsIp maps that null to an empty string, while
     * getAudioIps passes it through unchanged.
     */
    private String audioHost = null;
    private int audioPort = 0;
    private int gamesid = 0;
    /**
     * netType, like source, target and duration below, defaults to -1, unlike most numeric fields,
     * which start at 0.
     */
    private int netType = -1;
    private int callFlags = 0;
    private String peer = "";
    private String extra = "";
    private String tag = null;
    private int source = -1;
    private int target = -1;
    private int duration = -1;
    private int code = 0;
    private int localPort = 0;
    private int ssrc = 0;
    private int pt = 0;
    private String ip = "";
    private String publicIp = "";
    private int pubPort = 0;
    private int mediaCtrl = 0;
    private int callMode = 0;
    private int transPort = 0;

    public VoiceEngineCallParam() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, ints with readInt and strings
     * with readString. Adding, removing or reordering a field on one side without the other shifts
     * every later value into the wrong field. The constructor is package-private, so code outside
     * the package gets parcelled instances only through CREATOR.
     */
    VoiceEngineCallParam(Parcel in) {
        channelId = in.readInt();
        channelServerId = in.readInt();
        userId = in.readInt();
        checkCode = in.readString();
        imServerId = in.readInt();
        dgwServers = in.readString();
        audioHost = in.readString();
        audioPort = in.readInt();
        gamesid = in.readInt();
        netType = in.readInt();
        callFlags = in.readInt();
        peer = in.readString();
        extra = in.readString();
        tag = in.readString();
        source = in.readInt();
        target = in.readInt();
        duration = in.readInt();
        code = in.readInt();
        localPort = in.readInt();
        ssrc = in.readInt();
        pt = in.readInt();
        ip = in.readString();
        publicIp = in.readString();
        pubPort = in.readInt();
        mediaCtrl = in.readInt();
        callMode = in.readInt();
        transPort = in.readInt();
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelServerId(int channelServerId) {
        this.channelServerId = channelServerId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setImServerId(int imServerId) {
        this.imServerId = imServerId;
    }

    public void setDgwServers(String dgwServers) {
        this.dgwServers = dgwServers;
    }

    public void setAudioHost(String audioHost) {
        this.audioHost = audioHost;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setCallFlags(int callFlags) {
        this.callFlags = callFlags;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelServId() {
        return channelServerId;
    }

    public String getAudioIps() {
        return audioHost;
    }

    /**
     * Turns the numeric user id into its decimal text, so userId 10086 gives "10086" and the
     * default 0 gives "0"; the result is never null.
     */
    public String getUsername() {
        return String.valueOf(userId);
    }

    public int getAsport() {
        return audioPort;
    }

    public int getGamesid() {
        return gamesid;
    }

    public int getNetType() {
        return netType;
    }

    public String getPeer() {
        return peer;
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public int getFlags() {
        return callFlags;
    }

    public int getSource() {
        return source;
    }

    public int getTarget() {
        return target;
    }

    public int getDuration() {
        return duration;
    }

    public int getCode() {
        return code;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getSsrc() {
        return ssrc;
    }

    public int getPt() {
        return pt;
    }

    public String getIp() {
        return ip;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public int getPubPort() {
        return pubPort;
    }

    public int getMediaCtrl() {
        return mediaCtrl;
    }

    public int getCallMode() {
        return callMode;
    }

    /**
     * Reads the same field as getAudioIps, but a null host comes back as "", so callers need no
     * null check.
     */
    public String getDsIp() {
        return audioHost == null ? "" : audioHost;
    }

    /**
     * Returns the same audioPort value as getAsport.
     */
    public int getDsPort() {
        return audioPort;
    }

    /**
     * Exposes the stored dgwServers string under the transport-address name.
     */
    public String getTransAddr() {
        return dgwServers;
    }

    public int getTransPort() {
        return transPort;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * String fields may be null (audioHost and tag start that way); Parcel.writeString records the
     * null, so readString on the other side restores null rather than an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelId);
        dest.writeInt(channelServerId);
        dest.writeInt(userId);
        dest.writeString(checkCode);
        dest.writeInt(imServerId);
        dest.writeString(dgwServers);
        dest.writeString(audioHost);
        dest.writeInt(audioPort);
        dest.writeInt(gamesid);
        dest.writeInt(netType);
        dest.writeInt(callFlags);
        dest.writeString(peer);
        dest.writeString(extra);
        dest.writeString(tag);
        dest.writeInt(source);
        dest.writeInt(target);
        dest.writeInt(duration);
        dest.writeInt(code);
        dest.writeInt(localPort);
        dest.writeInt(ssrc);
        dest.writeInt(pt);
        dest.writeString(ip);
        dest.writeString(publicIp);
        dest.writeInt(pubPort);
        dest.writeInt(mediaCtrl);
        dest.writeInt(callMode);
        dest.writeInt(transPort);
    }

    /**
     * Android finds this public static field by name to unparcel the class; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<VoiceEngineCallParam> CREATOR = new Parcelable.Creator<VoiceEngineCallParam>() {
        @Override
        public VoiceEngineCallParam createFromParcel(Parcel in) {
            return new VoiceEngineCallParam(in);
        }

        // Returns an array of nulls of the requested size for the framework to fill.
        @Override
        public VoiceEngineCallParam[] newArray(int size) {
            return new VoiceEngineCallParam[size];
        }
    };
}
