/*
 * Acts on the file chooser menu's choice: 1 opens the file picker with the menu's MIME type, and 2
 * opens the camera.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.OnChooseListener;

class FileChooserModeListener implements OnChooseListener {
    final ForumView forumView;

    FileChooserModeListener(ForumView forumView) {
        this.forumView = forumView;
    }

    public void onChosen(int choice) {
        Logger.debug(ForumView.TAG, "choose file mode1 = " + choice);
        switch (choice) {
            case 1:
                this.forumView.openFilePicker(this.forumView.fileChooseMenu.getMimeType());
                break;
            case 2:
                this.forumView.openCamera();
                break;
            // Any other choice ends the pending upload. Each stored WebView file callback receives
            // null, which tells the WebView no file was chosen, and is then cleared so it is not
            // answered twice.
            default:
                if (this.forumView.uploadCallback != null) {
                    this.forumView.uploadCallback.onReceiveValue(null);
                    this.forumView.uploadCallback = null;
                }
                if (this.forumView.uploadCallbackLollipop != null) {
                    this.forumView.uploadCallbackLollipop.onReceiveValue(null);
                    this.forumView.uploadCallbackLollipop = null;
                }
        }
    }
}
