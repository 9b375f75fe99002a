/*
 * Click handler for the moments entry. It copies the dock's message, followed directly by its
 * link, to the clipboard first, so the text is on the clipboard before the share task starts. It
 * then shares the current image with ShareTarget.WechatMoments.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.ClipboardUtils;
import com.zallarix.zmgamesdk.share.ShareTarget;

class ShareMomentsListener implements View.OnClickListener {

    final ShareDockView owner;

    ShareMomentsListener(ShareDockView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copyText(owner.activity, owner.shareMessage + owner.shareUrl);
        owner.shareImage(ShareTarget.WechatMoments);
    }
}
