/*
 * Closes the archive setting view when its close control is clicked, by calling
 * ArchiveSettingView.close on the view it was built with.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class ArchiveSettingCloseListener implements View.OnClickListener {

    final ArchiveSettingView view;

    ArchiveSettingCloseListener(ArchiveSettingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.close();
    }
}
