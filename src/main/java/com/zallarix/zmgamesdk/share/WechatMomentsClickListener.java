/*
 * Positive-button listener for the WechatMoments prompt; on click it passes the stored ShareMedia
 * to ShareHelper.shareToWechatMoments, which sends only its image URI.
 */
package com.zallarix.zmgamesdk.share;

import android.content.DialogInterface;

final class WechatMomentsClickListener implements DialogInterface.OnClickListener {
    final ShareMedia shareMedia;

    WechatMomentsClickListener(ShareMedia shareMedia) {
        this.shareMedia = shareMedia;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareHelper.shareToWechatMoments(shareMedia);
    }

}
