/*
 * Click handler that steps back in the forum web view, falling back to closing the main view when
 * goBackWebView returns false.
 */
package com.renletra.view;

import android.view.View;

class FallbackCloseListener implements View.OnClickListener {
    final ForumView forumView;

    FallbackCloseListener(ForumView forumView) {
        this.forumView = forumView;
    }

    public void onClick(View v) {
        if ( !this.forumView.goBackWebView() ) {
            this.forumView.closeMainView();
        }
    }
}
