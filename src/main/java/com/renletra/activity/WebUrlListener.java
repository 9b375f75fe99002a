/*
 * Passes the path from a file-path choice straight to the activity's setCameraPath without any
 * check, so null or empty paths go through as given.
 */
package com.renletra.activity;

import com.renletra.widget.OnFilePathChosenListener;

class WebUrlListener implements OnFilePathChosenListener {

    final WithInputToolWebActivity activity;

    WebUrlListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilePathChosen(String path) {
        this.activity.setCameraPath(path);
    }
}
