/*
 * Logs the "SDK_faq" event on a tap, then opens the game FAQ through the SDK's FAQ manager.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

class FaqClickListener implements View.OnClickListener {

    final FloatMenuView panel;

    FaqClickListener(FloatMenuView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        BigDataLogger.logEvent("SDK_faq");

        ZMGameSDK.defaultSDK().getFAQMgr().openGameFaq();
    }
}
