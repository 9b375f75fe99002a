/*
 * Cancel handler for ArchiveUploadPage: it releases the shared ArchiveUploadService first and then
 * closes the page through onCancel.
 */
package com.zallarix.zmgamesdk.archive.ui3;

import android.view.View;

import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

class UploadCancelClickListener implements View.OnClickListener{
    final ArchiveUploadPage page;

    UploadCancelClickListener(ArchiveUploadPage page){
        this.page= page;
    }

    @Override
    public void onClick(View v) {
        ArchiveUploadService.getInstance().release();
        page.onCancel();
    }
}
