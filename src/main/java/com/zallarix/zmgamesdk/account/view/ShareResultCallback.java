/*
 * ShareListener that ShareImageTask gives to ShareMedia. It keeps the dock and the share target
 * chosen for that click, and a new instance is made for each shareImage call.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.share.ShareListener;
import com.zallarix.zmgamesdk.share.ShareTarget;

class ShareResultCallback implements ShareListener {

    final ShareDockView owner;
    final ShareTarget shareType;

    ShareResultCallback(ShareDockView owner, ShareTarget type) {
        this.owner = owner;
        this.shareType = type;
    }
}
