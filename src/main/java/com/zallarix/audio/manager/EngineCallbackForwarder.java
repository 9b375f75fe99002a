/*
 * Adapts the service-side callback stub to the app's EngineListener. initEngine wraps the listener
 * in this forwarder and registers it with the service, and each incoming event is passed to one
 * listener method, skipped when the listener is null. Status id 6 is the one exception: it is not
 * forwarded but ends the call on a new pool thread.
 */
package com.zallarix.audio.manager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class EngineCallbackForwarder extends VoiceEngineCallBackStub {
    final AudioCallManager owner;
    final EngineListener callback;

    EngineCallbackForwarder(AudioCallManager owner, EngineListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onFloatArrays(int nodeID, int codecs[], float data[], int size) {
        if (callback != null)
            callback.onSpectrum(nodeID, codecs, data, size);
    }

    @Override
    public void onData(byte[] backData, int backSize) {
        if (callback != null)
            callback.onAudioData(backData, backSize);
    }

    @Override
    public void onFloatStatus(int nodeID, int id, int codecID, float rate) {
        if (callback != null)
            callback.onLevel(nodeID, id, codecID, rate);
    }

    @Override
    public void onIntArrays(int nodeID, int codecs[], int data[], int size) {
        if (callback != null)
            callback.onRecognized(nodeID, codecs, data, size);
    }

    /**
     * Method names differ between the two sides, so onStatusEx goes to onError and onError goes to
     * onNotify; check the pairing before renaming either one.
     */
    @Override
    public void onStatusEx(int nodeID, int id, int status) {
        if (callback != null)
            callback.onError(nodeID, id, status);
    }

    @Override
    public void onError(int id, int status) {
        if (callback != null)
            callback.onNotify(id, status);
    }

    @Override
    public void onMessage(int tag, int code, int duration, int flags, String extra, String remote) {
        if (callback != null)
            callback.onCallInfo(tag, code, duration, flags, extra, remote);
    }

    @Override
    public void onStatus(int nodeID, int id) {
        // Id 6 runs StopSelfTask, which calls setMode and then release on the manager. Running it
        // on another thread lets this callback return without waiting for release, which blocks
        // until its own stopCall task finishes.
        if (id == 6) {
            int processors = Runtime.getRuntime().availableProcessors();
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
            ThreadPoolExecutor threadPool = new ThreadPoolExecutor(processors, processors * 2, 1, TimeUnit.SECONDS, workQueue);

            threadPool.execute(new StopSelfTask(this,nodeID));
            // shutdown still lets the queued task run, and the pool's threads end once it has
            // finished.
            threadPool.shutdown();
        } else {
            if (callback != null)
                callback.onStatus(nodeID, id);
        }
    }

    @Override
    public void onNotify(int id, int status) {
        if (callback != null)
            callback.onProgress(id, status);
    }

    @Override
    public void onText(String format) {
        if (callback != null)
            callback.onMessage(format);
    }
}
