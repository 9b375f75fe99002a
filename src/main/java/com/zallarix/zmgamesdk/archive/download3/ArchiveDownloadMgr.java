/*
 * Downloads the cloud archive zip from object storage and tracks the download's state.
 * startDownload first stops sync detection, upload and any running download, then deletes the old
 * download zip. It then picks a path by net level: 0 shows a net-down string, 1 requests the
 * object's metadata so the user can confirm first, and 2 downloads directly. Results, progress and
 * net changes return through the MessageDispatcher to the four listeners registered in the
 * constructor. Those listeners read and change this manager's package-visible fields downloadPara,
 * dispatcher, callback and downloading. Logout stops the download.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.content.Context;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.archive.page.ArchiveAmountPage;
import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

public class ArchiveDownloadMgr implements GameEventListener, NetStateListener {

    private Context context;

    /**
     * Progress state of the current run, which the listeners read and change through isResumable,
     * isPaused and isFinished. A new instance replaces it on stop and reset (built with false) and
     * whenever a download is dispatched (built with true).
     */
    DownloadProgress downloadPara;

    /**
     * Last OSS task started by the mobile, direct or range path. Stop, reset and downloadContinue
     * cancel it, and each new start overwrites the reference, so a task not cancelled first can no
     * longer be reached from here.
     */
    private OSSAsyncTask downloadTask;
    /**
     * The single UI listener; the progress and result listeners check it for null before each
     * call, so it may be unset at any time.
     */
    DownloadListener callback;

    MessageDispatcher dispatcher;
    /**
     * True from the moment a mobile, direct or range request is issued until stop, reset or a
     * result message; while false, onNetStateChanged drops net changes.
     */
    boolean downloading = false;

    public ArchiveDownloadMgr(Context context, NetStateManager netStateManager) {
        this.context = context;

        dispatcher = new MessageDispatcher();
        downloadPara = new DownloadProgress(false);

        // Net-state and account listeners are added only when archives are enabled; otherwise net
        // changes and logout are not registered from here. The key joins class name and hashCode
        // so each instance registers under its own key. The dispatcher listeners below are
        // registered in every case.
        if (ArchiveCallbackManager.getArchiveEnabled()) {
            netStateManager.addListener(getClass().getName() + hashCode(), this);
            ZMGameSDK.defaultSDK().registerAcctCallback(this);
        }

        //callback
        dispatcher.registerCallback(new ArchiveDownloadResultListener(this));
        dispatcher.registerCallback(new ArchiveDownloadProgressListener(this));
        dispatcher.registerCallback(new DirectDownloadStartListener(this));
        dispatcher.registerCallback(new NetWorkStateListener(this));
    }

    /**
     * recheck the network
     */
    public void recheckNetwork() {
        // Level 1 or 2 is re-sent as message 3 just as onNetStateChanged would, but without the
        // downloading check. Level 0 opens the retry page once through showNetDownRetry, and any
        // other value does nothing.
        int netType = ZMGameSDK.defaultSDK().getArchiveMgr().getFileMgr().getNetStateLevel();
        switch (netType) {
            case 1:
            case 2:
                dispatcher.sendMessage(3, netType,
                        0, null);
                break;
            case 0:
                showNetDownRetry();
                break;
        }
    }

    /**
     * Returns true when the old download zip was deleted or was not there, so startDownload aborts
     * only when a leftover zip could not be removed. Sync detection, upload and the current
     * download are stopped before the delete.
     */
    private boolean cleanBeforeDownload() {
        ZMGameSDK.defaultSDK().getArchiveMgr().getSyncMgr().stopDetect();
        ZMGameSDK.defaultSDK().getArchiveMgr().getUploadMgr().stopUpload();
        stopDownload();

        return FileManager.deleteFile(ArchiveManager.getDownloadZipFilePathForSdk())
                || !FileManager.isExistingFile(ArchiveManager.getDownloadZipFilePathForSdk());
    }

    /**
     * reset the download status
     */
    final void resetDownload() {
        // Does what stopDownload does and also deletes the download zip;
        // ArchiveDownloadResultListener calls it on every result message, so the zip is gone once
        // a result is handled.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        downloading = false;
        downloadPara = new DownloadProgress(false);
        FileManager.deleteFile(ArchiveManager.getDownloadZipFilePathForSdk());
        dispatcher.clearPending();
    }

    /**
     * Unlike resetDownload, this leaves the download zip on disk; it runs on logout and at the
     * start of every startDownload.
     */
    public void stopDownload() {
        Logger.info("archive stopDownload");
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        downloading = false;
        downloadPara = new DownloadProgress(false);
        dispatcher.clearPending();
    }

    /**
     * Clean-up must succeed before anything is requested: if a leftover zip cannot be removed, the
     * archive_exception string is shown and no request is made.
     */
    public void startDownload() {
        if (!cleanBeforeDownload()) {
            Logger.info("archive startUpDownload !cleanBeforeDownload()");
            ArchiveManager.showStringRes(R.string.archive_exception);
            return;
        }
        dispatchByNetType();
    }

    private void dispatchByNetType() {
        // The fresh progress object is set before the level is read, so the previous state is
        // discarded even at level 0, where only the net-down string is shown. Values other than 0,
        // 1 and 2 start nothing and leave downloading false.
        downloadPara = new DownloadProgress(true);
        int netType = ZMGameSDK.defaultSDK().getArchiveMgr().getFileMgr().getNetStateLevel();
        Logger.info("archive startUpDownload netType =" + netType);

        switch (netType) {
            case 0:
                ArchiveManager.showStringRes(R.string.archive_net_down);
                break;
            case 1:
                downloadArchiveForMobile();
                break;
            case 2:
                downloadDirect();
                break;
        }
    }

    /**
     * Level 1 path: only the object's metadata is requested, and RangeHeadCallback records its
     * size and sends message 2 with code 5. DirectDownloadStartListener turns that into a
     * selection page whose continue calls downloadDirect. downloading is set so net changes during
     * that prompt are forwarded. The fully qualified ArchiveManager here is a different class from
     * the same-package ArchiveManager that supplies the file name and paths.
     */
    private void downloadArchiveForMobile() {
        Logger.info("archive downloadArchiveForMobile");
        downloadTask = com.zallarix.zmgamesdk.archive.ArchiveManager.getInstance(context).
                getServerFileMeta(ArchiveManager.getArchiveFileName(), new RangeHeadCallback(this));
        downloading = true;
    }

    /**
     * download direct
     */
    final void downloadDirect() {
        // Starts a full download of the archive object with DirectDownloadCallback; it is reached
        // at level 2 directly and at level 1 after the user chooses to continue.
        Logger.info("archive downloadDirect");
        downloadTask = com.zallarix.zmgamesdk.archive.ArchiveManager.getInstance(context).
                downloadObject(ArchiveManager.getArchiveFileName(), new DirectDownloadCallback(this));
        downloading = true;
    }

    /**
     * isFinished serves as a once-only guard: the first call marks it and opens ArchiveAmountPage.
     * Later calls do nothing until downloadContinue clears the mark or downloadPara is replaced.
     */
    final void showNetDownRetry() {
        Logger.info("archive " + "mArchiveDownloadPara.isShowNetDownRetry() ="
                + downloadPara.isFinished());
        if (!downloadPara.isFinished()) {
            downloadPara.setFinished(true);
            ZMGameSDK.defaultSDK().switchTo(ArchiveAmountPage.of(new AccountCallback(this)));
        }
    }

    /**
     * Pause downloading
     */
    final void downloadSuspend() {
        Logger.info("archive downloadSuspend");
        // Only a resumable download is paused; the DetectTask is posted to run after 15000 ms,
        // that is 15 seconds.
        if(downloadPara.isResumable()) {
            downloadPara.setPaused(true);
            dispatcher.postDelayed(new DetectTask(this), 15000L);
        }
    }

    /**
     * clear the suspended state and cancel the running task before resuming
     */
    final void downloadContinue() {
        // Clears paused and finished, drops pending messages, then cancels the old task. It starts
        // nothing itself, so callers follow with downloadRange or with a page whose continue calls
        // it. The cancel keeps the old task from running on after downloadTask is overwritten.
        Logger.info("archive downloadContinue");
        downloadPara.setPaused(false);
        downloadPara.setFinished(false);
        dispatcher.clearPending();
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public void downloadRange() {
        Logger.info("archive downloadRange");

        // Resumes from the bytes already saved; for example, 4096 saved bytes give a request
        // starting at offset 4096. End is passed as -1, leaving the upper bound open.
        long start = downloadPara.getHaveDownloadedFileSize();
        long end = -1;
        downloadTask = com.zallarix.zmgamesdk.archive.ArchiveManager.getInstance(context).
                downloadObjectRange(ArchiveManager.getArchiveFileName(), start, end, new RangeDownloadCallback(this));

        downloading = true;
    }

    public void setCallback(DownloadListener callback) {
        this.callback = callback;
    }

    public void clearCallback(DownloadListener callback) {
        // Clears only when the caller passes the registered instance, so an older listener
        // detaching cannot remove a newer one.
        if (callback != null && callback == this.callback) {
            this.callback = null;
        }
    }

    /**
     * reports the download result to the tracking service
     * @param result result
     * @param msg msg
     */
    final void reportCloudEvent(int result, Object msg) {

        // Detect type 0 selects the auto-download event names and any other type the manual ones.
        // Results 1 and 5 report the file with msg cast to String, result 2 reports an error, and
        // other results report nothing. Example: result 5 with detect type 1 reports a file under
        // cloud_manualdownload.
        int downloadType = ZMGameSDK.defaultSDK().getArchiveMgr().getSyncMgr().getDetectType();

        switch (result){
            case 1:
            case 5:
                if(downloadType == 0){
                    BigDataLogger.reportFile("cloud_autodownload",
                            ArchiveManager.getArchiveFileName(), (String)msg);
                }else{
                    BigDataLogger.reportFile("cloud_manualdownload",
                            ArchiveManager.getArchiveFileName(), (String) msg);
                }
                break;
            case 2:
                if(downloadType == 0){
                    BigDataLogger.reportError("cloud_autodownload");
                }else{
                    BigDataLogger.reportError("cloud_manualdownload");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStateChanged(int netState) {
        // Net changes outside a download are dropped; during one, the new level goes out as
        // message 3, carrying the values 1 and 2 that NetWorkStateListener switches on.
        if (!downloading) {
            Logger.warn("ArchiveDownloadMgr, curNetState invalid cause is not downloading");
            return;
        }
        dispatcher.sendMessage(3, netState, 0, null);
    }

    @Override
    public void onGameLogin(DoneListener doneListener) {
    }

    @Override
    public void onGameLogout(DoneListener doneListener) {
        // Logout cancels the download but keeps the partial zip on disk; login and close are
        // ignored.
        stopDownload();
    }

    @Override
    public void onGameClose(DoneListener doneListener) {
    }
}
