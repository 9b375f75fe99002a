/*
 * Lazily created singleton whose constructor sets up the archive subsystem in a fixed order:
 * helper, network state for the current activity, auto sync, cancelling cloud and upload detection
 * tasks, then the download holder and upload service. initialize only forces that construction.
 */
package com.zallarix.zmgamesdk.cloudarchive;

import android.app.Activity;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;
import com.zallarix.zmgamesdk.archive.sync.ArchiveAutoSync;
import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadDetector;
import com.zallarix.zmgamesdk.archive.sync.CloudArchiveDetector;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

public class ArchiveManager {
    private static ArchiveManager mInstance;

    public static void initialize() {
        getInstance();
    }

    /**
     * The first call runs all of the subsystem setup; later calls return the same object.
     */
    public static ArchiveManager getInstance() {
        if (mInstance == null) {
            mInstance = new ArchiveManager();
        }
        return mInstance;
    }

    public ArchiveManager() {
        // The activity is read before setup, so the default SDK must already hold its activity
        // when the manager is first created.
        final Activity activity = ZMGameSDK.defaultSDK().getActivity();
        ArchiveHelper.init();
        NetStateManager.init(activity);
        ArchiveAutoSync.init();
        CloudArchiveDetector.cancelTasks();
        ArchiveUploadDetector.cancelTasks();
        ArchiveDownloadHolder.initialize();
        ArchiveUploadService.initialize();
    }
}
