/*
 * Declares the ten callbacks sent to engine clients over Binder, each able to throw
 * RemoteException. VoiceEngineCallBackProxy marshals them and VoiceEngineCallBackStub dispatches
 * them, using transaction codes 1 to 10 in declaration order.
 */
package com.zallarix.audio.manager;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface VoiceEngineCallBack extends IInterface {
    public abstract void onStatus(int type, int value) throws RemoteException;

    public abstract void onStatusEx(int type, int arg1, int arg2) throws RemoteException;

    public abstract void onError(int code, int msg) throws RemoteException;


    public abstract void onMessage(int type, int arg1, int arg2, int arg3, String str1, String str2) throws RemoteException;

    public abstract void onText(String text) throws RemoteException;

    public abstract void onIntArrays(final int type,final int[] values,final int[] units,final int size) throws RemoteException;

    public abstract void onFloatStatus(int type, int arg1, int arg2, float value) throws RemoteException;

    public abstract void onFloatArrays(final int type, final int[] values, final float[] units,final int size) throws RemoteException;

    void onData(final byte[] bytes, final int dataLen) throws RemoteException;

    void onNotify(final int type, final int status) throws RemoteException;
}
