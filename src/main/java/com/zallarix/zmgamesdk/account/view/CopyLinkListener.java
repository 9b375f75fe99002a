/*
 * Click handler that forwards any click to copyShareLink on the ShareDockView it was built with,
 * ignoring which view was clicked.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class CopyLinkListener implements View.OnClickListener {

    final ShareDockView owner;

    CopyLinkListener(ShareDockView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.copyShareLink();
    }
}
