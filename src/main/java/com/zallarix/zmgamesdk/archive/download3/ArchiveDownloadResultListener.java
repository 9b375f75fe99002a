/*
 * Treats every message it receives as the end of a download, whatever the code. It resets the
 * owner (cancel the task, delete the zip, clear pending messages) and reports the tracking event.
 * It then notifies ArchiveCallbackManager with the code and finally passes the code to the UI
 * callback if one is set.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ArchiveDownloadResultListener implements MessageCallback {

    final ArchiveDownloadMgr owner;

    ArchiveDownloadResultListener(ArchiveDownloadMgr pOwner) {
        owner = pOwner;
    }

    @Override
    public void onMessage(int _arg1,
                          int _arg2, Object _object) {
        Logger.info("archive download ret =" + _arg1);
        owner.resetDownload();
        owner.downloading = false;

        owner.reportCloudEvent(_arg1, _object);

        ArchiveCallbackManager.getInstance().onArchiveDownloadSuccess(_arg1);

        if (owner.callback != null) {
            owner.callback.onStateChanged(_arg1);
        }
    }
}
