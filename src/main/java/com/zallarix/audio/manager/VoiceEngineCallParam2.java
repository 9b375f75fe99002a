/*
 * Holds a second set of call settings and moves them between processes as a Parcelable. It has no
 * setters, so apart from the defaults its values arrive only through the Parcel constructor. That
 * constructor reads the fields in the same order writeToParcel writes them. The getters return the
 * stored values unchanged.
 */
package com.zallarix.audio.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话参数（第二版接口）
 */
public class VoiceEngineCallParam2 implements Parcelable {
    /**
     * Every numeric field starts at 0 and every string at "", so the getters of a
     * default-constructed instance never return null.
     */
    private int serviceType = 0;
    private int ssrc = 0;
    private int pt = 0;
    private int uid = 0;
    private int remoteUid = 0;
    private int targetUid = 0;
    private int localPort = 0;
    private int netType = 0;
    private String localIp = "";
    private String publicIp = "";
    private int pubPort = 0;
    private int mediaCtrl = 0;
    private int callMode = 0;
    private String dsIp = "";
    private int dsPort = 0;
    private String transAddr = "";
    private int transPort = 0;

    public VoiceEngineCallParam2() {
    }

    /**
     * The 17 values, 13 ints and 4 strings, must be read in the writeToParcel order. Reading a
     * string where an int was written misaligns everything after it.
     */
    VoiceEngineCallParam2(Parcel in) {
        serviceType = in.readInt();
        ssrc = in.readInt();
        pt = in.readInt();
        uid = in.readInt();
        remoteUid = in.readInt();
        targetUid = in.readInt();
        localPort = in.readInt();
        netType = in.readInt();
        localIp = in.readString();
        publicIp = in.readString();
        pubPort = in.readInt();
        mediaCtrl = in.readInt();
        callMode = in.readInt();
        dsIp = in.readString();
        dsPort = in.readInt();
        transAddr = in.readString();
        transPort = in.readInt();
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getSsrc() {
        return ssrc;
    }

    public int getPt() {
        return pt;
    }

    public int getUid() {
        return uid;
    }

    public int getRemoteUid() {
        return remoteUid;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getNetType() {
        return netType;
    }

    public String getLocalIp() {
        return localIp;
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

    public String getDsIp() {
        return dsIp;
    }

    public int getDsPort() {
        return dsPort;
    }

    public String getTransAddr() {
        return transAddr;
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
     * This write order is the wire format shared with the Parcel constructor; keep both lists
     * identical when fields change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceType);
        dest.writeInt(ssrc);
        dest.writeInt(pt);
        dest.writeInt(uid);
        dest.writeInt(remoteUid);
        dest.writeInt(targetUid);
        dest.writeInt(localPort);
        dest.writeInt(netType);
        dest.writeString(localIp);
        dest.writeString(publicIp);
        dest.writeInt(pubPort);
        dest.writeInt(mediaCtrl);
        dest.writeInt(callMode);
        dest.writeString(dsIp);
        dest.writeInt(dsPort);
        dest.writeString(transAddr);
        dest.writeInt(transPort);
    }

    /**
     * Android's entry point for unparceling; it delegates to the package-private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<VoiceEngineCallParam2> CREATOR = new Parcelable.Creator<VoiceEngineCallParam2>() {
        @Override
        public VoiceEngineCallParam2 createFromParcel(Parcel in) {
            return new VoiceEngineCallParam2(in);
        }

        @Override
        public VoiceEngineCallParam2[] newArray(int size) {
            return new VoiceEngineCallParam2[size];
        }
    };
}
