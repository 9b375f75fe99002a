/*
 * Coordinates one archive download. The constructor builds an ArchiveDownloadManager bound to this
 * controller and gives it the archive id, extract dir and expected size. start() checks the
 * network level and recreates the local archive file, then passes the current level to
 * DownloadStateMachine. Later network changes are posted as StateChangeTask through the
 * dispatcher. Because the controller registers itself on the manager, every status the manager
 * posts comes back to onStatus, which resets the owning ResetListener and reports the code to
 * ArchiveCallbackManager.
 */
package com.zallarix.zmgamesdk.archive.download;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.archive.download3.NetStateListener;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.download2.DownloadStateMachine;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class ArchiveDownloadController implements DownloadListener, ResetListener, NetStateListener {
    /**
     * Receives states from dispatchByNetwork (0 to 2), from StateChangeTask (3 and 4) and from the
     * download callbacks (6 on failure).
     */
    private DownloadStateMachine switcher;
    private boolean autoDownload = false;
    private MessageDispatcher handler;
    private ArchiveDownloadManager downloader;
    /**
     * Told to reset whenever any status arrives; when null, nobody is told.
     */
    private ResetListener listener;

    public ArchiveDownloadController(String archiveId, String extractDir, long fileSize) {
        handler = new MessageDispatcher();
        switcher = new DownloadStateMachine();
        downloader = new ArchiveDownloadManager(this);
        downloader.setArchiveId(archiveId);
        downloader.setExtractDir(extractDir);
        downloader.setTotalSize(fileSize);
    }

    public void setAutoDownload(boolean auto) {
        autoDownload = auto;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setListener(ResetListener listener) {
        this.listener = listener;
    }

    public void start() {
        // With no network the state machine is never touched: only a toast is shown, and nothing
        // downloads until another start.
        boolean hasNet = prepareDownload();
        if (hasNet) {
            dispatchByNetwork();
        }
    }

    /**
     * Registers this controller before any request is made, so that the first posted status
     * already reaches onStatus; addListener ignores repeats. Level 0 stops here; any other level
     * recreates the local file at archivePath through FileUtils.recreateFile.
     */
    private boolean prepareDownload() {
        boolean hasNet = true;
        downloader.addListener(this);
        int state = NetStateManager.getInstance().getNetStateLevel();
        // 0 means no network
        if (state == 0) {
            hasNet = false;
            SdkCore.getInstance().showToast(R.string.archive_net_down);
        } else if (downloader != null) {
            downloader.deleteArchive();
        }
        return hasNet;
    }

    /**
     * Reads the level again rather than reusing prepareDownload's value. Levels outside 0 to 2
     * switch no state.
     */
    private void dispatchByNetwork() {
        int status = NetStateManager.getInstance().getNetStateLevel();
        switch (status) {
            case 0:
                switchState(0);
                break;
            case 1:
                switchState(1);
                break;
            case 2:
                switchState(2);
                break;
        }
    }

    /**
     * Switches through the dispatcher instead of inside the NetStateManager callback;
     * StateChangeTask maps level 0 to state 3 and level 1 to state 4.
     */
    @Override
    public void onNetStateChanged(int state) {
        handler.post(new StateChangeTask(this, state));
    }

    public void switchState(int state) {
        switcher.changeState(state);
    }

    public void downloadDirect() {
        if (downloader != null) {
            downloader.downloadDirect();
        }
    }

    public void downloadRange() {
        if (downloader != null) {
            downloader.downloadRange();
        }
    }

    public void cancel() {
        if (downloader != null) {
            downloader.cancelDownload();
        }
    }

    public void cancelWithStatus() {
        if (downloader != null) {
            downloader.cancelWithStatus();
        }
    }

    @Override
    public void reset() {
        if (listener != null) {
            listener.reset();
        }
    }

    /**
     * Runs for failure (1), success (2) and cancel (3) alike, and passes the raw code on to the
     * callback manager.
     */
    @Override
    public void onStatus(DownloadStatus status) {
        reset();
        ArchiveCallbackManager.getInstance().onArchiveDownloadSuccess(status.status);
    }

    @Override
    public void onProgress(int status, long startOffset, long endOffset) {

    }

    public void addListener(DownloadListener listener) {
        if (downloader != null) {
            downloader.addListener(listener);
        }
    }

    /**
     * Returns the bytes still to fetch, not the bytes already fetched. For example, a total of 100
     * with 30 bytes on disk gives 70.
     */
    public long getDownloadedSize() {
        return downloader != null ? downloader.getRemainingBytes() : 0;
    }

}
