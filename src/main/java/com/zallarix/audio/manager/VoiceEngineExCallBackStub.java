/*
 * Receiving-side base for VoiceEngineExCallBack: transaction 1 is decoded into an onAudioData call
 * on the subclass, and asInterface turns a binder into a VoiceEngineExCallBack, using the local
 * object when queryLocalInterface finds one and a VoiceEngineExCallBackProxy otherwise.
 */
package com.zallarix.audio.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VoiceEngineExCallBackStub extends Binder implements VoiceEngineExCallBack {

    public static VoiceEngineExCallBack asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.zallarix.audio.manager.VoiceEngineExCallBackAidl");
        return local instanceof VoiceEngineExCallBack ? (VoiceEngineExCallBack) local : new VoiceEngineExCallBackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineExCallBackAidl");
                // Arguments are read left to right in the proxy's write order; createByteArray
                // gives null if the proxy sent a null array.
                this.onAudioData(data.readInt(), data.readInt(), data.createByteArray(), data.readInt());
                reply.writeNoException();
                return true;
            case 1598968902:
                reply.writeString("com.zallarix.audio.manager.VoiceEngineExCallBackAidl");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
