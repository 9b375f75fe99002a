/*
 * An Android bound service that gives each binder client an AudioServiceStub wrapping this
 * service, and holds one AudioClient created on demand. ensureClient builds the client, two locks
 * and two callback relays the first time it runs. The RemoteCallbackLists hold remote listeners of
 * each callback type, and onDestroy stops any call and drops the client.
 */
package com.zallarix.audio.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.util.Log;

import com.zallarix.audio.audioclient.AudioClient;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MyService extends Service {
	private final String tag = "ALLTAG";
    RemoteCallbackList<VoiceEngineCallBack> callbackList = new RemoteCallbackList<>();
    Lock callbackLock = null;
    
    RemoteCallbackList<VoiceEngineExCallBack> voiceCallbackList = new RemoteCallbackList<>();
    Lock voiceLock = null;

    AudioClient audioClient = null;

    @Override
    public void onCreate() {
    	Log.e(tag, "MyService onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(tag, "MyService onStartCommand");

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
    	Log.e(tag, "MyService onDestroy");
        super.onDestroy();
        if (audioClient != null) {
        	audioClient.stopCall(0);
        	audioClient = null;
        }
    }

    final void ensureClient() {
        if (audioClient == null) {
            initClient();
        }
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        return new AudioServiceStub(this);
    }

    private void initClient() {
        if (audioClient == null) {
            // The locks are created along with the client rather than at field initialization, so
            // they stay null until ensureClient first runs.
            if (callbackLock == null)
                callbackLock = new ReentrantLock(false);
            if (voiceLock == null)
                voiceLock = new ReentrantLock(false);
            
            audioClient = new AudioClient(this);
            audioClient.setVoiceEngineListener(new ServiceClientCallbackRelay(this));
            audioClient.setVoiceEngineExListener(new AudioExCallbackRelay(this));

            Log.d(tag, "Service init audioclient");
        }
    }
}
