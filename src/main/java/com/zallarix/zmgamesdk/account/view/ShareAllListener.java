/*
 * Click handler for the system-wide share entry. Every click asks the dock to share the current
 * pager image with ShareTarget.ALL, ignoring the clicked view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.share.ShareTarget;

class ShareAllListener implements View.OnClickListener {

    final ShareDockView owner;

    ShareAllListener(ShareDockView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareImage(ShareTarget.ALL);
    }
}
