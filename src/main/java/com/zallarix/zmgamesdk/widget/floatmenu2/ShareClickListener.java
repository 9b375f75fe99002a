/*
 * Logs the "SDK_share" event on a tap, then opens the share view through ShareManager.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.share.ShareManager;

class ShareClickListener implements View.OnClickListener {

    final FloatMenuView panel;

    ShareClickListener(FloatMenuView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        BigDataLogger.logEvent("SDK_share");

        ShareManager.showShare();
    }
}
