/*
 * Click handler that loads the forum's initial URL into the web view, not the current page.
 */
package com.renletra.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ForumView forumView;

    ReloadClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    public void onClick(View v) {
        this.forumView.webView.loadUrl(this.forumView.initialUrl);
    }
}
