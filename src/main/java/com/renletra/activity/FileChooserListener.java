/*
 * Routes the choice made in the file chooser menu. Mode 1 opens a file picker for the menu's MIME
 * type, mode 2 activates the camera, and any other value cancels.
 */
package com.renletra.activity;

import com.renletra.misc.Logger;
import com.renletra.widget.OnChooseListener;

class FileChooserListener implements OnChooseListener {

    final WithInputToolWebActivity activity;

    FileChooserListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(int mode) {
        Logger.info("WebBrowser", "choose file mode1 = " + mode);
        switch (mode) {
            case 1 :
                this.activity.openFilePicker(this.activity.fileChooserMenu.getMimeType());
                break;
            case 2 :
                this.activity.activateCamera();
                break;
            default :
                // The pending fileCallback is answered with null and then cleared, so it is never
                // answered twice.
                if (this.activity.fileCallback != null) {
                    this.activity.fileCallback.onReceiveValue(null);
                    this.activity.fileCallback = null;
                }
        }

    }
}
