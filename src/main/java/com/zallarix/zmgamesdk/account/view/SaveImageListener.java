/*
 * Click handler that forwards every click to saveImage on the ShareDockView it was built with,
 * ignoring the clicked view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class SaveImageListener implements View.OnClickListener {

    final ShareDockView owner;

    SaveImageListener(ShareDockView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveImage();
    }
}
