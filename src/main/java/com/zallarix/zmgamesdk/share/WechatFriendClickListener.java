/*
 * Positive-button listener for the WechatFriend prompt; it keeps the ShareMedia and, on click,
 * sends its description and url as text through ShareHelper.shareToWechat.
 */
package com.zallarix.zmgamesdk.share;

import android.content.DialogInterface;

final class WechatFriendClickListener implements DialogInterface.OnClickListener {
    final ShareMedia shareMedia;

    WechatFriendClickListener(ShareMedia shareMedia) {
        this.shareMedia = shareMedia;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareHelper.shareToWechat(shareMedia);
    }
}
