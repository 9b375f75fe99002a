/*
 * Process-wide singleton that owns at most one ArchiveDownloadController at a time. It registers
 * with NetStateManager when constructed and forwards network changes to the current controller, if
 * there is one. Starting or a game login cancels the current controller with status 3 before
 * anything replaces it. The controller calls reset on any status, which drops the reference, so
 * after a download ends the download and cancel methods do nothing until the next start.
 */
package com.zallarix.zmgamesdk.archive.download;

import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.archive.download3.NetStateListener;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;

public class ArchiveDownloadHolder implements ResetListener, GameEventListener, NetStateListener {

    /**
     * Created lazily by the first getInstance call.
     */
    private static ArchiveDownloadHolder instance;
    private ArchiveDownloadController controller;

    public static void initialize() {
        getInstance();
    }

    public static ArchiveDownloadHolder getInstance() {
        if (instance == null) {
            instance = new ArchiveDownloadHolder();
        }
        return instance;
    }


    public ArchiveDownloadHolder() {
        // The key combines the class name and the identity hash, so each instance registers under
        // its own key.
        NetStateManager.getInstance().addListener(getClass().getName() + hashCode(), this);
    }

    public void start(String archiveId, String extractDir, boolean isAuto, long fileSize) {
        // Starting cancels and drops the current controller before replacing it.
        cancelAndRelease();
        controller = new ArchiveDownloadController(archiveId, extractDir, fileSize);
        controller.setAutoDownload(isAuto);
        controller.setListener(this);
        controller.start();
    }

    public void downloadDirect() {
        if (controller != null) {
            controller.downloadDirect();
        }
    }

    public void downloadRange() {
        if (controller != null) {
            controller.downloadRange();
        }
    }

    public void cancelRange() {
        if (controller != null) {
            controller.cancel();
        }
    }

    /**
     * Posts status 3 to listeners and drops the controller. It is detached first, so its posted
     * reset cannot drop a controller started after it.
     */
    public void cancelAndRelease() {
        if (controller != null) {
            controller.setListener(null);
            controller.cancelWithStatus();
            controller = null;
        }
    }

    /**
     * Reached through the controller's onStatus, so success, failure and cancel all leave the
     * holder empty.
     */
    @Override
    public void reset() {
        controller = null;
    }

    /**
     * Ignored while no download is in progress.
     */
    @Override
    public void onNetStateChanged(int state) {
        if (controller != null) {
            controller.onNetStateChanged(state);
        }
    }

    /**
     * A login cancels any running download, and listeners see status 3.
     */
    @Override
    public void onGameLogin(DoneListener task) {
        cancelAndRelease();
    }

    @Override
    public void onGameLogout(DoneListener task) {

    }

    @Override
    public void onGameClose(DoneListener task) {

    }

    /**
     * Returns the controller's remaining byte count, or 0 when there is no controller.
     */
    public long getDownloadedSize() {
        return controller != null ? controller.getDownloadedSize() : 0;
    }

    public void addListener(DownloadListener listener) {
        if (controller != null) {
            controller.addListener(listener);
        }
    }

}
