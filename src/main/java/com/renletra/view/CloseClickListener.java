/*
 * Click handler that closes the main forum view without clearing the SDK cache.
 */
package com.renletra.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ForumView forumView;

    CloseClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    public void onClick(View v) {
        this.forumView.closeMainView();
    }
}
