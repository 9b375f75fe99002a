/*
 * Click handler that steps back in the forum web view and closes the main view only when
 * goBackWebView returns false.
 */
package com.renletra.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ForumView forumView;

    DismissClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    public void onClick(View v) {
        if ( !this.forumView.goBackWebView() ) {
            this.forumView.closeMainView();
        }
    }
}
