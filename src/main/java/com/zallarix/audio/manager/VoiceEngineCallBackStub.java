/*
 * Receiving-side base for VoiceEngineCallBack: a subclass implements the ten callbacks, and
 * incoming Binder transactions are decoded here and dispatched to them. asInterface gives callers
 * a VoiceEngineCallBack for a binder, returning the object itself when queryLocalInterface finds
 * it and a VoiceEngineCallBackProxy otherwise. Codes 1 to 10 must match the codes the proxy sends,
 * and each branch reads arguments in the proxy's write order.
 */
package com.zallarix.audio.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VoiceEngineCallBackStub extends Binder implements VoiceEngineCallBack {
    public VoiceEngineCallBackStub() {
        // Registers this object under the descriptor so queryLocalInterface finds it and
        // asInterface can skip the proxy in-process.
        this.attachInterface(this, "com.zallarix.audio.manager.VoiceEngineCallBackAidl");
    }

    public static VoiceEngineCallBack asInterface(IBinder binder) {
        // A null binder gives null, not a proxy.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
        // A local match is returned as is, so calls run without parceling; any other binder is
        // wrapped in a proxy.
        return local instanceof VoiceEngineCallBack ? (VoiceEngineCallBack) local : new VoiceEngineCallBackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                // Checks the token the proxy wrote first and throws on a mismatch, before any
                // argument is read.
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                // Java evaluates arguments left to right, so the two readInt calls take type then
                // value, as the proxy wrote them.
                this.onStatus(data.readInt(), data.readInt());
                // Reached only after the callback returns, and lets the proxy's readException
                // return normally.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onStatusEx(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onError(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onMessage(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onText(data.readString());
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                // createIntArray gives null for an array the proxy wrote as null.
                this.onIntArrays(data.readInt(), data.createIntArray(), data.createIntArray(), data.readInt());
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onFloatStatus(data.readInt(), data.readInt(), data.readInt(), data.readFloat());
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onFloatArrays(data.readInt(), data.createIntArray(), data.createFloatArray(), data.readInt());
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onData(data.createByteArray(), data.readInt());
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                this.onNotify(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            // Answered with the descriptor alone, without enforcing the token or writing the
            // no-exception marker.
            case 1598968902:
                reply.writeString("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
                return true;
            default:
                // Any other code falls to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
