/*
 * Single entry point that holds at most one UploadManager at a time, forwarding control calls to
 * it and dropping it once an upload event ends the session. It also passes network changes to the
 * current manager and aborts the upload on game logout. Every forwarding method does nothing when
 * no manager exists.
 */
package com.zallarix.zmgamesdk.archive.upload;

import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.archive.download3.NetStateListener;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;

public class ArchiveUploadService implements UploadCallback, GameEventListener, NetStateListener {

    private static ArchiveUploadService instance = null;
    /*fields*/
    private UploadManager uploadManager;

    public static void initialize() {
        ArchiveUploadService.getInstance();
    }

    public static ArchiveUploadService getInstance() {
        // Created on the first call; initialize only forces that creation.
        if (instance == null) {
            instance = new ArchiveUploadService();
        }
        return instance;
    }

    public ArchiveUploadService() {
        // The key combines the class name and hash code, so each instance gets its own entry.
        NetStateManager.getInstance().addListener(getClass().getName() + hashCode(), this);
    }

    public void startUpload(String archiveName, String sourceDir, boolean isManually) {
        // Any running upload is aborted first, so only the newest request carries on.
        release();
        uploadManager = new UploadManager(archiveName, sourceDir, ArchiveHelper.getRecordDirPath());
        uploadManager.setManualMode(isManually);
        uploadManager.setCallback(this);
        uploadManager.execute();
    }

    /*for control*/
    public long getRemainingBytes() {
        return uploadManager != null ? uploadManager.getRemainingBytes() : 0L;
    }

    public void resumeUpload() {
        if (uploadManager != null) {
            uploadManager.resumeUpload();
        }
    }

    public void continueUpload() {//继续上次的断点
        if (uploadManager != null) {
            uploadManager.continueUpload();
        }
    }

    public void cancelUpload() {//停止上次上传
        if (uploadManager != null) {
            uploadManager.cancelUpload();
        }
    }

    public void release() {
        if (uploadManager != null) {
            uploadManager.abortUpload();
            uploadManager = null;
        }
    }

    /*for callback*/
    @Override
    public void onComplete() {
        // Reached through UploadManager after every listener event, including the ABORT raised by
        // release, so the manager is dropped on success, failure or abort.
        uploadManager = null;
    }

    public void addListener(UploadListener listener) {
        if (uploadManager != null) {
            uploadManager.addListener(listener);
        }
    }

    @Override
    public void onGameLogin(DoneListener listener) {

    }

    @Override
    public void onGameLogout(DoneListener listener) {
        release();
    }

    @Override
    public void onGameClose(DoneListener listener) {

    }

    @Override
    public void onNetStateChanged(int netState) {
        if (uploadManager != null) {
            uploadManager.onNetStateChanged(netState);
        }
    }

}
