/*
 * Bundles the engine's start-up settings into a Parcelable so they can cross a Binder call.
 * Callers set the logging, timeout and naming fields through setters. The uid, port, vad,
 * peer-count and mode fields have no setters and keep their zero defaults unless read from a
 * parcel. writeToParcel and the Parcel constructor share one field order.
 */
package com.zallarix.audio.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音引擎初始化配置，经Binder传给MyService后交给AudioClient.init
 */
public class VoiceEngineConfig implements Parcelable {
    private int uid = 0;
    private String accountKey = "";
    private String projectName = "";
    private int logLevel = 0;
    private int libLogLevel = 0;
    /**
     * logDir and libLogDir start null, so getLogDir can return null on a fresh instance; every
     * other string starts empty.
     */
    private String logDir = null;
    private String libLogDir = null;
    private int connectTimeout = 0;
    private int receiveTimeout = 0;
    private int heartbeatMs = 0;
    private int packetInterval = 0;
    private int vad = 0;
    private int localPort = 0;
    private int remotePort = 0;
    private int maxP2pCount = 0;
    private int uip = 0;
    private int uport = 0;
    private int vcameraDs = 0;
    private int perfMode = 0;

    public VoiceEngineConfig() {
    }

    /**
     * Reads 19 values, 15 ints and 4 strings, in the writeToParcel order. Any mismatch between the
     * two lists shifts values into the wrong fields.
     */
    VoiceEngineConfig(Parcel in) {
        uid = in.readInt();
        accountKey = in.readString();
        projectName = in.readString();
        logLevel = in.readInt();
        libLogLevel = in.readInt();
        logDir = in.readString();
        libLogDir = in.readString();
        connectTimeout = in.readInt();
        receiveTimeout = in.readInt();
        heartbeatMs = in.readInt();
        packetInterval = in.readInt();
        vad = in.readInt();
        localPort = in.readInt();
        remotePort = in.readInt();
        maxP2pCount = in.readInt();
        uip = in.readInt();
        uport = in.readInt();
        vcameraDs = in.readInt();
        perfMode = in.readInt();
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLibLogLevel(int libLogLevel) {
        this.libLogLevel = libLogLevel;
    }

    /**
     * Null is accepted here and survives parceling as null.
     */
    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public void setLibLogDir(String libLogDir) {
        this.libLogDir = libLogDir;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReceiveTimeout(int receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }

    public void setHeartbeatMs(int heartbeatMs) {
        this.heartbeatMs = heartbeatMs;
    }

    public void setPacketInterval(int packetInterval) {
        this.packetInterval = packetInterval;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Returns the value stored by setProjectName; there is no separate product-name field.
     */
    public String getProductName() {
        return projectName;
    }

    public int getVad() {
        return vad;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public int getMaxP2pCount() {
        return maxP2pCount;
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

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout, so change it together with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(accountKey);
        dest.writeString(projectName);
        dest.writeInt(logLevel);
        dest.writeInt(libLogLevel);
        dest.writeString(logDir);
        dest.writeString(libLogDir);
        dest.writeInt(connectTimeout);
        dest.writeInt(receiveTimeout);
        dest.writeInt(heartbeatMs);
        dest.writeInt(packetInterval);
        dest.writeInt(vad);
        dest.writeInt(localPort);
        dest.writeInt(remotePort);
        dest.writeInt(maxP2pCount);
        dest.writeInt(uip);
        dest.writeInt(uport);
        dest.writeInt(vcameraDs);
        dest.writeInt(perfMode);
    }

    /**
     * Required public static field through which Android rebuilds instances on the receiving side.
     */
    public static final Parcelable.Creator<VoiceEngineConfig> CREATOR = new Parcelable.Creator<VoiceEngineConfig>() {
        @Override
        public VoiceEngineConfig createFromParcel(Parcel in) {
            return new VoiceEngineConfig(in);
        }

        @Override
        public VoiceEngineConfig[] newArray(int size) {
            return new VoiceEngineConfig[size];
        }
    };
}
