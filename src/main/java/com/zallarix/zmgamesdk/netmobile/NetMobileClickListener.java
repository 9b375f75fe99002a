/*
 * Left-button handler for NetMobileView: it cancels the ArchiveUploadDetector check started in
 * createView, then closes the view.
 */
package com.zallarix.zmgamesdk.netmobile;

import android.view.View;

import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadDetector;

class NetMobileClickListener implements View.OnClickListener {
    final NetMobileView page;

    NetMobileClickListener(NetMobileView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ArchiveUploadDetector.getInstance().cancel();
        page.close();
    }
}
