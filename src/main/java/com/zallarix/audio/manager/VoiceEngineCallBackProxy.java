/*
 * Caller-side marshaller for VoiceEngineCallBack: each method packs the interface token and then
 * its arguments, in declaration order, into a Parcel and sends it through the wrapped binder under
 * a fixed code that VoiceEngineCallBackStub.onTransact switches on, so codes and write order must
 * stay in step with the stub's reads. Flag 0 makes every call block until the remote side replies,
 * and readException rethrows what the stub reported. Both parcels are pooled and recycled in
 * finally.
 */
package com.zallarix.audio.manager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class VoiceEngineCallBackProxy implements VoiceEngineCallBack {
    /**
     * asBinder hands back this binder itself, not the proxy.
     */
    private IBinder remote;

    /**
     * Built by VoiceEngineCallBackStub.asInterface when the binder has no local
     * VoiceEngineCallBack attached.
     */
    VoiceEngineCallBackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onStatus(int type, int value) throws RemoteException {
        // A reply parcel is needed even for void methods, since readException reads the remote
        // outcome from it.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // Must equal the descriptor the stub passes to enforceInterface, or the stub throws
            // before reading any argument.
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(type);
            data.writeInt(value);
            // Code 1 selects the stub's onStatus branch.
            this.remote.transact(1, data, reply, 0);
            // A clean reply holds the marker written by the stub's writeNoException, and this
            // returns normally.
            reply.readException();
        } finally {
            // Runs even when transact or readException throws, so neither parcel escapes the pool.
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onStatusEx(int type, int arg1, int arg2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(type);
            data.writeInt(arg1);
            data.writeInt(arg2);
            // Code 2; the stub reads the three ints back in this order.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onError(int code, int msg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(code);
            data.writeInt(msg);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onMessage(int type, int arg1, int arg2, int arg3, String str1, String str2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(type);
            data.writeInt(arg1);
            data.writeInt(arg2);
            data.writeInt(arg3);
            // writeString accepts null and the stub's readString returns it as null, so str1 and
            // str2 may be null.
            data.writeString(str1);
            data.writeString(str2);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onText(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeString(text);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onIntArrays(int type, int[] values, int[] units, int size) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(type);
            // A null array is written as length -1 and read back as null by createIntArray; size
            // travels on its own and is not taken from either array.
            data.writeIntArray(values);
            data.writeIntArray(units);
            data.writeInt(size);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onFloatStatus(int type, int arg1, int arg2, float value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(type);
            data.writeInt(arg1);
            data.writeInt(arg2);
            // The float follows the three ints and is read last with readFloat; code 7.
            data.writeFloat(value);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onFloatArrays(int type, int[] values, float[] units, int size) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(type);
            data.writeIntArray(values);
            // units is written as a float array here, unlike onIntArrays, matching
            // createFloatArray in the stub's code 8 branch.
            data.writeFloatArray(units);
            data.writeInt(size);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onData(byte[] bytes, int dataLen) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            // The whole array is written whatever dataLen says; dataLen follows as a separate int.
            data.writeByteArray(bytes);
            data.writeInt(dataLen);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onNotify(int type, int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zallarix.audio.manager.VoiceEngineCallBackAidl");
            data.writeInt(type);
            data.writeInt(status);
            this.remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
