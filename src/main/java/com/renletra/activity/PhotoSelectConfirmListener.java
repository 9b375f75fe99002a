/*
 * Confirm handler: commits the selection, then, with fromOther set, hands the config's items to
 * the pull listener, clears them and finishes every cached activity; otherwise it reopens the
 * album.
 */
package com.renletra.activity;

import android.view.View;

import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;

class PhotoSelectConfirmListener implements View.OnClickListener {
    final PhotoSelectActivity activity;

    PhotoSelectConfirmListener(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoRepo.commit();
        if (this.activity.fromOther) {
            AlbumData albumData = SdkManager.getInstance(this.activity).getConfig();
            SdkManager.getPullListener().onListReceived(albumData.getItems());
            albumData.clear();
            SdkManager.getInstance(this.activity).getCache().finishAll();
        } else {
            AlbumLauncher.openAlbum(this.activity);
        }
    }
}
