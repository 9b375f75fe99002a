/*
 * Click handler that clears the SdkManager cache and then closes the forum's main view.
 */
package com.renletra.view;

import android.view.View;

import com.renletra.manager.SdkManager;

class BackClickListener implements View.OnClickListener {
    final ForumView forumView;

    BackClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    public void onClick(View v) {
        SdkManager.getInstance().getCache().clear();
        this.forumView.closeMainView();
    }
}
