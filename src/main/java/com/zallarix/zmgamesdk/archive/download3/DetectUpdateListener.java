/*
 * On any message, whatever its code, starts the owner's archive download and stores the returned
 * task in ossTask, replacing the previous reference.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class DetectUpdateListener implements MessageCallback {

    final ArchiveDetectManager owner;

    DetectUpdateListener(ArchiveDetectManager pOwner) {
        owner = pOwner;
    }

    @Override
    public void onMessage(int _arg1,
                          int _arg2, Object _object) {

        Logger.info("ArchiveDetectMgr detectUpdate");
        owner.ossTask =  owner.downloadArchive();
    }
}
