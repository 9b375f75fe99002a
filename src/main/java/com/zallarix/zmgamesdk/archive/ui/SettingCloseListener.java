/*
 * Close button of the settings panel; it runs the view's full close, which also detaches its
 * listeners.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {


    final ArchiveSettingView view;

    SettingCloseListener(ArchiveSettingView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.close();
    }
}
