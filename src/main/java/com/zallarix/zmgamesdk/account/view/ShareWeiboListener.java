/*
 * Click handler that asks the dock to share the current pager image with ShareTarget.Weibo on
 * every click, ignoring the clicked view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.share.ShareTarget;

class ShareWeiboListener implements View.OnClickListener {

    final ShareDockView owner;

    ShareWeiboListener(ShareDockView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareImage(ShareTarget.Weibo);
    }
}
