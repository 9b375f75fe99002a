package com.renletra.activity;

import android.view.View;

// preview for result
class PreviewSendClickListener implements View.OnClickListener {

    final PhotoPreviewForResultActivity activity;

    PreviewSendClickListener(PhotoPreviewForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The picks become the chosen photos, then the caller gets RESULT_OK (-1).
        this.activity.photoRepo.commit();
        this.activity.setResult(-1);
        this.activity.closeActivity();
    }
}
