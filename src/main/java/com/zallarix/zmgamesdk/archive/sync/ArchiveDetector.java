/*
 * Checks which cloud archives exist by sending one asynchronous head request for each name in
 * ArchiveHelper.zipNames. Each answer is stored in downloadResults and posted through notifier.
 * ArchiveDetectorCallback then drops the name from archiveList and tasks and calls onPostExecute.
 * Once archiveList is empty, the successful results are copied into detectedResults and
 * onDetectComplete runs. Subclasses override onPreExecute, onDetectComplete and onError; reset or
 * a game logout clears all state and cancels outstanding tasks.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.archive.ArchiveManager;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 存档检测器
 */
public class ArchiveDetector implements GameEventListener {
    /**
     * Carries head-request completions to ArchiveDetectorCallback; its pending messages are
     * cleared on reset.
     */
    MessageDispatcher notifier;
    /**
     * Names still waiting for an answer, wrapped as a synchronized list. It is the only completion
     * signal: onPostExecute does nothing until it is empty.
     */
    protected List<Object> archiveList;
    /**
     * Every answer of the current round, keyed by archive name, whether it succeeded or not.
     */
    protected HashList<String, ArchiveDetectResult> downloadResults;
    /**
     * Only the successful answers; rebuilt at the end of each round and read by subclasses.
     */
    protected HashList<String, ArchiveDetectResult> detectedResults;
    /**
     * Pending OSS tasks keyed by archive name, so they can be cancelled when a new round starts or
     * on reset.
     */
    protected HashList<String,OSSAsyncTask> tasks;

    public ArchiveDetector() {
        notifier = new MessageDispatcher();
        notifier.registerCallback(new ArchiveDetectorCallback(this));
        archiveList = Collections.synchronizedList(new ArrayList<>());
        downloadResults = new HashList<>();
        detectedResults = new HashList<>();
        tasks = new HashList<>();
    }

    public void execute() {
        Logger.debug("archive ArchiveDetect name = " + this.getClass().getName() + " execute");

        // Any non-zero code from onPreExecute skips detection and is passed to onError unchanged.
        int code = onPreExecute();
        if (code != 0) {
            onError(code);
        } else {
            doInBackground();
        }
    }

    public int onPreExecute() {
        Logger.debug("archive ArchiveDetect name = " + this.getClass().getName() + " onPreExecute");
        return 0;
    }

    public void doInBackground() {

        Logger.debug("archive ArchiveDetect name = " + this.getClass().getName() + " doInBackground");
        // A new round starts from empty pending and answer state. detectedResults is not cleared
        // here; it is rebuilt when the round completes.
        cancelTasks();
        archiveList.clear();
        downloadResults.clear();

        // 逐个查询云端存档信息
        for (int i = 0; i < ArchiveHelper.zipNames.size(); ++i) {
            String obj = ArchiveHelper.zipNames.get(i);
            Logger.debug("archive ArchiveDetect doInBackground archiveName =" + obj);
            // The name is added before its request starts. If zipNames is empty, no request is
            // made, no message arrives and onDetectComplete is never called for that round.
            archiveList.add(obj);

            OSSAsyncTask task = ArchiveManager.getInstance(ZMGameSDK.defaultSDK().getActivity()).getObjectMeta(obj, new ArchiveHeadCallback(this, obj));

            // Stored by name so ArchiveDetectorCallback can remove it once its answer arrives.
            tasks.put(obj, task);

        }
    }

    public void onPostExecute() {
        Logger.debug("archive ArchiveDetect name = " + this.getClass().getName() + " onPostExecute mList.size() =" + archiveList.size());
        // 是否都检测完成
        if (archiveList.size() <= 0) {
            detectedResults.clear();
            // Example: with names A and B where only A succeeds, the second message empties
            // archiveList and detectedResults ends up holding only A.
            for (int i = 0; i < downloadResults.size(); ++i) {
                ArchiveDetectResult result = downloadResults.getByPosition(i);
                if (result.isSuccess()) {
                    detectedResults.put(downloadResults.getKeyByPosition(i), result);
                }
            }
            onDetectComplete();
        }
    }

    /**
     * Hook called once for each completed round; empty here.
     */
    public void onDetectComplete() {

    }

    /**
     * Only logs; subclasses decide what an error code means.
     */
    public void onError(int code) {
        Logger.debug("archive ArchiveDetect name = " + this.getClass().getName() + " onError");
    }

    public void cancel() {
        reset();
    }

    @Override
    public void onGameLogin(DoneListener l) {
    }

    @Override
    public void onGameClose(DoneListener l) {
    }

    /**
     * A logout abandons detection: pending tasks are cancelled and all results are dropped.
     */
    @Override
    public void onGameLogout(DoneListener l) {
        reset();
    }

    private void cancelTasks() {
        // Locks on the detector while every stored task is cancelled and the map is cleared.
        synchronized (this) {
            for (int i = 0; i < tasks.size(); ++i) {
                OSSAsyncTask task = tasks.getByPosition(i);
                task.cancel();
            }

            tasks.clear();
        }
    }

    public void reset() {
        archiveList.clear();
        downloadResults.clear();
        detectedResults.clear();
        cancelTasks();
        notifier.clearPending();
    }
}
