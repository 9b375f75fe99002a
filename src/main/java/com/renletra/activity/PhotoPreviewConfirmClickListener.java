package com.renletra.activity;

import android.view.View;

import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;

class PhotoPreviewConfirmClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PhotoPreviewConfirmClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.fromIntent) {
            // Commit happens before the selected photos are read, so the listener gets the final
            // choice.
            this.activity.dataManager.getSelection().commit();
            AlbumData albumData = SdkManager.getInstance(this.activity).getConfig();
            SdkManager.getPullListener().onPhotosSelected(albumData.getSelectedPhotos());
            // Cleared only after the listener has received the photos, then every cached activity
            // is closed.
            albumData.clear();
            SdkManager.getInstance(this.activity).getCache().finishAll();
        } else {
            // The non-intent path commits through mediaManager instead of dataManager.
            this.activity.mediaManager.commit();
            AlbumLauncher.confirmSelection(this.activity);
        }

    }
}
