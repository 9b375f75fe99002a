/*
 * Positive-button listener for the QQ prompt: it keeps the ShareMedia given at construction and
 * passes it to ShareHelper.shareToQq on click.
 */
package com.zallarix.zmgamesdk.share;

import android.content.DialogInterface;

final class QqClickListener implements DialogInterface.OnClickListener {
    final ShareMedia shareMedia;

    QqClickListener(ShareMedia shareMedia) {
        this.shareMedia = shareMedia;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareHelper.shareToQq(shareMedia);
    }
}
