/*
 * Carries a reduced engine configuration as a Parcelable: seven values, five ints and two strings,
 * with no setters. Non-default values therefore come only from a parcel, through the
 * package-private constructor. writeToParcel and that constructor must list the fields in the same
 * order.
 */
package com.zallarix.audio.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音引擎初始化配置（第二版接口）
 */
public class VoiceEngineConfig2 implements Parcelable {
    private int uid = 0;
    private String productName = "";
    /**
     * Starts null, unlike productName, so getLogDir can return null.
     */
    private String logDir = null;
    private int uip = 0;
    private int uport = 0;
    private int vcameraDs = 0;
    private int perfMode = 0;

    public VoiceEngineConfig2() {
    }

    VoiceEngineConfig2(Parcel in) {
        uid = in.readInt();
        productName = in.readString();
        logDir = in.readString();
        uip = in.readInt();
        uport = in.readInt();
        vcameraDs = in.readInt();
        perfMode = in.readInt();
    }

    public int getUid() {
        return uid;
    }

    public String getProductName() {
        return productName;
    }

    public String getLogDir() {
        return logDir;
    }

    public int getUip() {
        return uip;
    }

    public int getUport() {
        return uport;
    }

    public int getVcameraDs() {
        return vcameraDs;
    }

    public int getPerfMode() {
        return perfMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order uid, productName, logDir, uip, uport, vcameraDs, perfMode is the layout the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(productName);
        dest.writeString(logDir);
        dest.writeInt(uip);
        dest.writeInt(uport);
        dest.writeInt(vcameraDs);
        dest.writeInt(perfMode);
    }

    public static final Parcelable.Creator<VoiceEngineConfig2> CREATOR = new Parcelable.Creator<VoiceEngineConfig2>() {
        @Override
        public VoiceEngineConfig2 createFromParcel(Parcel in) {
            return new VoiceEngineConfig2(in);
        }

        @Override
        public VoiceEngineConfig2[] newArray(int size) {
            return new VoiceEngineConfig2[size];
        }
    };
}
