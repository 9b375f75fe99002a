/*
 * Declares the one audio callback carried over Binder by the ExCallBack proxy and stub.
 */
package com.zallarix.audio.manager;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface VoiceEngineExCallBack extends IInterface {
    public abstract void onAudioData(int type, int ssrc, byte[] data, int len) throws RemoteException;
}
