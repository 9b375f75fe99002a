/*
 * Runs the base ArchiveDetector to find cloud archives and reports the outcome to every registered
 * CloudArchiveListener. onGameLogout registers its listener through onGameLogin and then starts
 * detection; onGameClose unregisters a listener. A completed detection produces a
 * CloudArchiveResult built from the detected map. Errors are reposted through a MessageDispatcher
 * as a DetectorNotifyTask that carries only the code.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

import java.util.ArrayList;

public class CloudArchiveDetector extends ArchiveDetector {

    private static CloudArchiveDetector instance;
    private ArrayList<CloudArchiveListener> listeners;
    private MessageDispatcher taskRunner;

    public CloudArchiveDetector() {
        listeners = new ArrayList<CloudArchiveListener>();
        taskRunner = new MessageDispatcher();
    }

    public static void cancelTasks() {
        getInstance();
    }

    public static CloudArchiveDetector getInstance() {
        if (instance == null) {
            instance = new CloudArchiveDetector();
        }
        return instance;
    }

    public void onGameLogout(CloudArchiveListener listener) {
        onGameLogin(listener);
        super.execute();
    }

    @Override
    public int onPreExecute() {
        // When offline, this shows a network toast and returns 2 without consulting the base
        // check; otherwise the base class decides.
        if (NetStateManager.getInstance().isNetUnavailable()) {
            SdkCore.getInstance().showToast(R.string.network_error);
            return 2;
        }
        return super.onPreExecute();
    }

    @Override
    public void onDetectComplete() {
        super.onDetectComplete();

        // Code 1 means no cloud archives were found. Code 0 carries detectedResults.copy() in archiveMap.
        if(detectedResults.size() <= 0){
            CloudArchiveResult result = new CloudArchiveResult();
            result.resultCode = 1;
            notifyListeners(result);
        }else {
            CloudArchiveResult result = new CloudArchiveResult();
            result.resultCode = 0;
            result.archiveMap = detectedResults.copy();
            notifyListeners(result);
        }
    }


    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
        // Listeners receive the error code with a null archiveMap when the dispatcher runs the
        // posted task.
        taskRunner.post(new DetectorNotifyTask(this, errorCode));
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    void notifyListeners(CloudArchiveResult result) {
        for (int i = 0; i < listeners.size(); i++) {
            CloudArchiveListener listener = listeners.get(i);
            listener.onDetectResult(result);
        }
    }

    public void onGameLogin(CloudArchiveListener listener) {
        // Adding an already registered listener has no effect, so it is notified once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onGameClose(CloudArchiveListener listener) {
        listeners.remove(listener);
    }

}
