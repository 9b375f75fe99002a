/*
 * Submit click handler for photo selection. It commits photoRepo, then either delivers the config
 * items to the SDK pull listener, clears them and finishes all cached activities, or returns
 * RESULT_OK (-1) to the caller and closes.
 */
package com.renletra.activity;

import android.view.View;

import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;

class PhotoSelectSubmitListener implements View.OnClickListener {

    final PhotoSelectForResultActivity activity;

    PhotoSelectSubmitListener(PhotoSelectForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.photoRepo.commit();
        if (this.activity.fromOther) {
            AlbumData albumData = SdkManager.getInstance().getConfig();
            SdkManager.getPullListener().onListReceived(albumData.getItems());
            albumData.clear();
            SdkManager.getInstance().getCache().finishAll();
        } else {
            this.activity.setResult(-1);
            this.activity.closeActivity();
        }
    }
}
