/*
 * Caller-side marshaller for VoiceEngineExCallBack: onAudioData writes the token, type, ssrc,
 * bytes and len in that order, sends them as transaction 1 through the wrapped binder, blocks for
 * the reply and rethrows any remote exception.
 */
package com.zallarix.audio.manager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class VoiceEngineExCallBackProxy implements VoiceEngineExCallBack {
    private IBinder remote;

    VoiceEngineExCallBackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onAudioData(int type, int ssrc, byte[] bytes, int len) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineExCallBackAidl");
            data.writeInt(type);
            data.writeInt(ssrc);
            // The full array is sent; len travels separately.
            data.writeByteArray(bytes);
            data.writeInt(len);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
