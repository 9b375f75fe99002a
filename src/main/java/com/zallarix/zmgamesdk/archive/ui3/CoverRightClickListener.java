/*
 * Click handler for the right area of ArchiveCoverPage. It opens an ArchiveConfirmDialog for the
 * page's archive name with the flag true, then closes the cover page. It reads page.archive, so
 * setArchive must have run first.
 */
package com.zallarix.zmgamesdk.archive.ui3;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.ui2.ArchiveConfirmDialog;

class CoverRightClickListener implements View.OnClickListener{
    final ArchiveCoverPage page;

    CoverRightClickListener(ArchiveCoverPage page){
        this.page= page;
    }


    @Override
    public void onClick(View v) {
        ZMGameSDK.defaultSDK().switchTo(ArchiveConfirmDialog
                .create(page.archive.getArchiveName(), true));
        page.closePage();
    }
}
