/*
 * Confirm click handler for the preview. It commits photoRepo and then either hands the config's
 * items to the SDK pull listener and closes all screens, or reopens the album.
 */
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
            // When fromIntent is set, the items are delivered before clear() empties the config,
            // and finishAll then closes every cached activity.
            this.activity.photoRepo.commit();
            AlbumData albumData = SdkManager.getInstance(this.activity).getConfig();
            SdkManager.getPullListener().onListReceived(albumData.getItems());
            albumData.clear();
            SdkManager.getInstance(this.activity).getCache().finishAll();
        } else {
            this.activity.photoRepo.commit();
            AlbumLauncher.openAlbum(this.activity);
        }

    }
}
