/*
 * Cancels the archive upload: it stops the uploader, then runs the view's onCancel, which removes
 * the listener.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class UploadCancelListener implements View.OnClickListener {

    final UploadProgressView view;

    UploadCancelListener(UploadProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.uploader.stopUpload();
        view.onCancel();
    }
}
