/*
 * Logs the "SDK_forum" event on a tap, then shows the FAQ event handler's page.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.event.FaqEventHandler;

class ForumClickListener implements View.OnClickListener {

    final FloatMenuView panel;

    ForumClickListener(FloatMenuView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        BigDataLogger.logEvent("SDK_forum");

        FaqEventHandler.getInstance().show();
    }
}
