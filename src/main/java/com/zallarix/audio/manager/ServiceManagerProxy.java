/*
 * Turns calls on the IAudioService interface into Binder transactions on a single remote IBinder
 * and reads back the replies. Every method runs the same steps. It obtains a request Parcel and a
 * reply Parcel, writes the interface token and then the arguments in a fixed order, and calls
 * transact with a code specific to that method. It then checks the reply for a remote exception,
 * reads at most one result and recycles both Parcels. The only shared state is the remote binder
 * passed to the constructor. A RemoteException from the transport reaches callers unchanged
 * through rethrowUnchecked, even though no method declares it.
 */
package com.zallarix.audio.manager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The class is package-private, so code outside this package reaches the service only through the
 * IAudioService type.
 */
class ServiceManagerProxy implements IAudioService {
   /**
    * Every transaction goes through this binder. It is set once in the constructor and never
    * reassigned here, so a null binder fails with a NullPointerException on the first call.
    */
   private IBinder remote;

   /**
    * Stores the binder without checking or contacting it; nothing is sent until a method is
    * called.
    */
   ServiceManagerProxy(IBinder iBinder) {
      this.remote = iBinder;
   }

   /**
    * Returns the wrapped remote binder unchanged, so code that needs the raw handle gets the
    * remote object itself.
    */
   @Override
   public IBinder asBinder() {
      return this.remote;
   }

   /**
    * Sends key, then value, under code 1 and returns the int that the remote side writes back.
    * Parcel fields carry no names, so the receiver must read token, int and string in exactly this
    * order.
    */
   @Override
   public int setSessionParam(int key, String value) {
      // Parcels come from a shared pool and must be recycled. The finally block below returns both
      // of them whether the call succeeds or throws.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         // The interface token leads every request so that the receiving side can check, for
         // example with enforceInterface, that the call is addressed to this descriptor.
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(key);
         // A null value is written as a null-string marker, which the receiver reads back as null.
         data.writeString(value);
         // Flag 0 makes this a blocking two-way call: transact returns only after the remote side
         // has filled the reply.
         this.remote.transact(1, data, reply, 0);
         // This must come before reading the result. If the remote method threw, the reply begins
         // with that exception and readException rethrows it here, so the int below is read only
         // after a normal return.
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         // rethrowUnchecked is declared to return RuntimeException only so that this line can be a
         // throw statement. That lets the compiler see that result is assigned on every path that
         // reaches the return.
         throw rethrowUnchecked(e);
      } finally {
         // The result has already been copied into a local, so recycling loses nothing. Reading
         // from either Parcel after this point is not valid.
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Uses the same request layout as setSessionParam, an int and a string, under code 2. The reply
    * is read as a string, which is null if the remote side wrote null.
    */
   @Override
   public String getErrorText(int code, String param) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      String result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(code);
         data.writeString(param);
         this.remote.transact(2, data, reply, 0);
         reply.readException();
         result = reply.readString();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Passes the callback's binder under code 3 so the remote side can call back into this process.
    * The reply carries only the exception header, so nothing is read after readException.
    */
   @Override
   public void registerCallback(VoiceEngineCallBack callback) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         IBinder binder;
         // A null callback is sent as a null binder instead of failing here with a
         // NullPointerException; what the receiver does with null is up to it.
         if (callback != null) {
            binder = callback.asBinder();
         } else {
            binder = null;
         }

         // writeStrongBinder sends a reference to the object, not a copy, so the remote side gets
         // a proxy that it can invoke.
         data.writeStrongBinder(binder);
         this.remote.transact(3, data, reply, 0);
         reply.readException();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   /**
    * Mirrors registerCallback with code 4 and the same null handling. Only the callback's binder
    * is sent, so the remote side has nothing else to tell which registration to remove.
    */
   @Override
   public void unregisterCallback(VoiceEngineCallBack callback) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         IBinder binder;
         if (callback != null) {
            binder = callback.asBinder();
         } else {
            binder = null;
         }

         data.writeStrongBinder(binder);
         this.remote.transact(4, data, reply, 0);
         reply.readException();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   /**
    * Sends a VoiceEngineConfig under code 5 in the nullable-Parcelable layout: an int presence
    * flag, followed by the object's own fields.
    */
   @Override
   public int configureEngine(VoiceEngineConfig config) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         // For example, a non-null config writes 1 followed by whatever writeToParcel emits, while
         // null writes just 0. The receiver reads the flag first to learn whether a config
         // follows.
         if (config != null) {
            data.writeInt(1);
            // Write flags of 0 request no special handling. The order of the config's fields is
            // fixed by its own writeToParcel.
            config.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }

         this.remote.transact(5, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Uses the same presence-flag layout as configureEngine, but for VoiceEngineConfig2 and code 6.
    * The distinct code is what tells the receiver which type follows the flag.
    */
   @Override
   public int configureEngineV2(VoiceEngineConfig2 config) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         if (config != null) {
            data.writeInt(1);
            config.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }

         this.remote.transact(6, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends a VoiceEngineCallParam under code 7 in the presence-flag layout. A null param still
    * makes the call, sending only the 0 flag after the token.
    */
   @Override
   public int startCall(VoiceEngineCallParam param) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         if (param != null) {
            data.writeInt(1);
            param.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }

         this.remote.transact(7, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Counterpart of startCall for VoiceEngineCallParam2, using code 8 and the same 1-or-0 flag
    * before the fields.
    */
   @Override
   public int startCallV2(VoiceEngineCallParam2 param) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         if (param != null) {
            data.writeInt(1);
            param.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }

         this.remote.transact(8, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends only the interface token under code 9 and returns the int reply. Calls with no
    * arguments still make a full blocking round trip.
    */
   @Override
   public int initEngine() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(9, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 10. The returned int is not cached, so each call asks the remote
    * side again.
    */
   @Override
   public int getStatus() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(10, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends one int under code 11 and returns the int reply. The mode is not validated here, so any
    * range rules live on the remote side.
    */
   @Override
   public int setMode(int mode) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(mode);
         this.remote.transact(11, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 12 that returns the remote int result.
    */
   @Override
   public int stopCall() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(12, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Writes the mute flag as an int, followed by the channel, under code 13.
    */
   @Override
   public int setLocalMute(boolean mute, int channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         byte muteValue;
         // Booleans travel as ints: true becomes 1 and false becomes 0, and writeInt widens the
         // byte local.
         if (mute) {
            muteValue = 1;
         } else {
            muteValue = 0;
         }

         data.writeInt(muteValue);
         data.writeInt(channel);
         this.remote.transact(13, data, reply, 0);
         reply.readException();
         // The channel parameter is reused to hold the reply, so the value returned is the remote
         // result, not the channel that was passed in.
         channel = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return channel;
   }

   /**
    * The request holds enabled as 1 or 0, then route, then option, under code 14.
    */
   @Override
   public int setAudioRoute(boolean enabled, int route, int option) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         byte enabledValue;
         if (enabled) {
            enabledValue = 1;
         } else {
            enabledValue = 0;
         }

         data.writeInt(enabledValue);
         data.writeInt(route);
         data.writeInt(option);
         this.remote.transact(14, data, reply, 0);
         reply.readException();
         // route is overwritten with the reply int, so from here on it no longer holds the
         // requested route.
         route = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return route;
   }

   /**
    * Writes a float followed by two ints under code 15. A float and an int take the same space in
    * the Parcel, so the receiver must use readFloat at the first position to get the right value.
    */
   @Override
   public int setVolumeRange(float volume, int channel, int option) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeFloat(volume);
         data.writeInt(channel);
         data.writeInt(option);
         this.remote.transact(15, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the volume float and then the channel int under code 16, and returns the remote int.
    */
   @Override
   public int setVolumeForChannel(float volume, int channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeFloat(volume);
         data.writeInt(channel);
         this.remote.transact(16, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the channel under code 17 and reads back a float, so the reply must carry a float right
    * after the exception header.
    */
   @Override
   public float getVolume(int channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      float result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(channel);
         this.remote.transact(17, data, reply, 0);
         reply.readException();
         result = reply.readFloat();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends a channel int under code 18. The reply string is null if the remote side writes null.
    */
   @Override
   public String getChannelInfo(int channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      String result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(channel);
         this.remote.transact(18, data, reply, 0);
         reply.readException();
         result = reply.readString();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * The request holds the player string, the volume float and the channel int, under code 19.
    * Writing them in another order would still succeed here but be misread on the remote side.
    */
   @Override
   public int setPlayerVolume(String player, float volume, int channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(player);
         data.writeFloat(volume);
         data.writeInt(channel);
         this.remote.transact(19, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends enabled as 1 or 0 under code 20 and returns the remote int.
    */
   @Override
   public int setSpeakerphone(boolean enabled) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");

         byte enabledValue;
         if (enabled) {
            enabledValue = 1;
         } else {
            enabledValue = 0;
         }

         data.writeInt(enabledValue);
         this.remote.transact(20, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 21 that returns an int.
    */
   @Override
   public int getNetworkState() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(21, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends one float under code 22; unlike setVolumeForChannel, no channel follows it.
    */
   @Override
   public int setVolume(float volume) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeFloat(volume);
         this.remote.transact(22, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 23 that returns the remote int.
    */
   @Override
   public int getCallState() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(23, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Adds a trailing option int, under code 24, to the key and value that setSessionParam sends.
    * The first two fields sit at the same positions as in code 1.
    */
   @Override
   public int setSessionParamEx(int key, String value, int option) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(key);
         data.writeString(value);
         data.writeInt(option);
         this.remote.transact(24, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends one int under code 25 and returns the remote int.
    */
   @Override
   public int setNetworkMode(int mode) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(mode);
         this.remote.transact(25, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Follows the binder-passing pattern of registerCallback, but for VoiceEngineExCallBack and
    * code 26. The two callback types are registered through separate codes.
    */
   @Override
   public void registerVoiceCallback(VoiceEngineExCallBack callback) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         IBinder binder;
         if (callback != null) {
            binder = callback.asBinder();
         } else {
            binder = null;
         }

         data.writeStrongBinder(binder);
         this.remote.transact(26, data, reply, 0);
         reply.readException();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   /**
    * Counterpart of registerVoiceCallback under code 27; a null callback is sent as a null binder.
    */
   @Override
   public void unregisterVoiceCallback(VoiceEngineExCallBack callback) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         IBinder binder;
         if (callback != null) {
            binder = callback.asBinder();
         } else {
            binder = null;
         }

         data.writeStrongBinder(binder);
         this.remote.transact(27, data, reply, 0);
         reply.readException();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   /**
    * Sends seven values in order under code 28: id, four strings, then start and end.
    */
   @Override
   public int startUpload(int id, String source, String target, String name, String extra, int start, int end) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(id);
         data.writeString(source);
         data.writeString(target);
         data.writeString(name);
         data.writeString(extra);
         data.writeInt(start);
         data.writeInt(end);
         this.remote.transact(28, data, reply, 0);
         reply.readException();
         // id is reused to hold the reply, so the method returns the remote result rather than the
         // id passed in.
         id = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return id;
   }

   /**
    * Token-only call under code 29 that returns an int.
    */
   @Override
   public int startPlayback() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(29, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends three ints and then a string under code 30.
    */
   @Override
   public int setDeviceConfig(int device, int key, int value, String extra) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(device);
         data.writeInt(key);
         data.writeInt(value);
         data.writeString(extra);
         this.remote.transact(30, data, reply, 0);
         reply.readException();
         // key is overwritten by the reply, so the value returned is the remote result.
         key = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return key;
   }

   /**
    * Sends one int under code 31 and reads an int reply.
    */
   @Override
   public int getCodecState(int codec) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(codec);
         this.remote.transact(31, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends key and then value, both ints, under code 32. Swapped arguments would not be caught
    * here, since both are plain ints.
    */
   @Override
   public int setIntParam(int key, int value) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(key);
         data.writeInt(value);
         this.remote.transact(32, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 33 that returns an int.
    */
   @Override
   public int getRecordState() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(33, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 34 whose reply is read as a string, which may be null.
    */
   @Override
   public String getVersion() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      String result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(34, data, reply, 0);
         reply.readException();
         result = reply.readString();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends a string, an int and a string under code 35.
    */
   @Override
   public int sendUserMessage(String userId, int type, String message) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         data.writeInt(type);
         data.writeString(message);
         this.remote.transact(35, data, reply, 0);
         reply.readException();
         // type is reused to hold the reply int, and that is what the method returns.
         type = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return type;
   }

   /**
    * Writes the user string before the 1-or-0 flag, under code 36. Here the string comes first,
    * whereas in setLocalMute the flag leads.
    */
   @Override
   public int setMicEnabled(String userId, boolean enabled) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         byte enabledValue;
         if (enabled) {
            enabledValue = 1;
         } else {
            enabledValue = 0;
         }

         data.writeInt(enabledValue);
         this.remote.transact(36, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends one string under code 37 and returns the remote int.
    */
   @Override
   public int joinChannel(String channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(channel);
         this.remote.transact(37, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the user id under code 38 and returns the remote int.
    */
   @Override
   public int getUserState(String userId) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         this.remote.transact(38, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Uses the single-string layout of joinChannel under code 39.
    */
   @Override
   public int leaveChannel(String channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(channel);
         this.remote.transact(39, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the user id string under code 40 and reads an int reply.
    */
   @Override
   public int getUserNetwork(String userId) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         this.remote.transact(40, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the user id and then an int mute value, not a boolean, under code 41. The int is passed
    * on exactly as given.
    */
   @Override
   public int setUserMute(String userId, int mute) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         data.writeInt(mute);
         this.remote.transact(41, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the player string and the channel int under code 42, and reads a float reply with
    * readFloat.
    */
   @Override
   public float getPlayerVolume(String player, int channel) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      float result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(player);
         data.writeInt(channel);
         this.remote.transact(42, data, reply, 0);
         reply.readException();
         result = reply.readFloat();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends one int under code 43 and reads a float reply.
    */
   @Override
   public float getTrafficLevel(int type) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      float result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(type);
         this.remote.transact(43, data, reply, 0);
         reply.readException();
         result = reply.readFloat();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 44 that returns an int.
    */
   @Override
   public int getHeartbeat() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(44, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 45 that reads an int reply.
    */
   @Override
   public int getDeviceCount() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(45, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Token-only call under code 46. It leaves the remote field untouched, so this proxy can still
    * send calls afterwards; whether they are accepted is up to the remote side.
    */
   @Override
   public int release() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         this.remote.transact(46, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the user id and then an int volume under code 47. Several other volume setters here
    * send floats; this one sends an int.
    */
   @Override
   public int setUserVolume(String userId, int volume) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         data.writeInt(volume);
         this.remote.transact(47, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * The request holds type as an int, path as a string, format as an int, and then the name and
    * extra strings, under code 48.
    */
   @Override
   public int startRecord(int type, String path, int format, String name, String extra) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(type);
         data.writeString(path);
         data.writeInt(format);
         data.writeString(name);
         data.writeString(extra);
         this.remote.transact(48, data, reply, 0);
         reply.readException();
         // type is reused to hold the reply, which becomes the return value.
         type = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return type;
   }

   /**
    * Sends the key int, the index int and the value string under code 49.
    */
   @Override
   public int setStringParam(int key, int index, String value) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeInt(key);
         data.writeInt(index);
         data.writeString(value);
         this.remote.transact(49, data, reply, 0);
         reply.readException();
         // index is overwritten by the reply and returned in its place.
         index = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return index;
   }

   /**
    * Sends one float under code 50 and returns the remote int.
    */
   @Override
   public int setMicGain(float gain) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeFloat(gain);
         this.remote.transact(50, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends one float under code 51. The layout matches setMicGain, so only the code tells the two
    * calls apart.
    */
   @Override
   public int setOutputGain(float gain) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeFloat(gain);
         this.remote.transact(51, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Alternates strings and ints under code 52: user id, mode, extra, rate, channels.
    */
   @Override
   public int setRemoteAudio(String userId, int mode, String extra, int rate, int channels) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         data.writeInt(mode);
         data.writeString(extra);
         data.writeInt(rate);
         data.writeInt(channels);
         this.remote.transact(52, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Sends the user id under code 53 and reads an int reply.
    */
   @Override
   public int getUserCodec(String userId) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.zallarix.audio.manager.IServiceManager");
         data.writeString(userId);
         this.remote.transact(53, data, reply, 0);
         reply.readException();
         result = reply.readInt();
      } catch (RemoteException e) {
         throw rethrowUnchecked(e);
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   // Throws a checked exception unchanged from methods that do not declare it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so at runtime the original object is thrown as it
      // is. At each call site T is inferred as RuntimeException, so the compiler does not require
      // a throws clause. The method never returns normally.
      throw (T) thrown;
   }
}
