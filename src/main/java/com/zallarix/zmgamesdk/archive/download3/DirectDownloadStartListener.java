/*
 * Handles code 5, sent by RangeHeadCallback once the metadata request ends, by opening an
 * ArchiveSelectPage wired to DirectDownloadAction, so a level-1 download waits for the user's
 * choice. Other codes are only logged.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class DirectDownloadStartListener implements MessageCallback {

    final ArchiveDownloadMgr owner;

    DirectDownloadStartListener(ArchiveDownloadMgr pOwner) {
        owner = pOwner;
    }

    @Override
    public void onMessage(int _arg1,
                          int _arg2, Object _object) {
        Logger.info("archive ArchiveDownloadMgr 直接下载= " + _arg1);
        switch (_arg1) {
            case 5:
                ArchiveSelectPage selectPage = ArchiveSelectPage.newInstance();
                selectPage.setSelection(new DirectDownloadAction(this));
                ZMGameSDK.defaultSDK().switchTo(selectPage);
                break;
        }
    }
}
