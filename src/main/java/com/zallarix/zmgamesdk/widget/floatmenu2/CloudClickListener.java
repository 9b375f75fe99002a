/*
 * Handles a tap on the cloud archive entry by logging the "SDK_cloud" event and then opening one
 * archive page. A logged-out user gets ArchiveWidgetPage. A logged-in user gets a toast if
 * archives are disabled, otherwise the settings fragment when SdkConfig.enabled is set, else the
 * archive list.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveListPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveWidgetPage;
import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.archive.ui.ArchiveSettingFragment;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SdkConfig;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

class CloudClickListener implements View.OnClickListener {

    final FloatMenuView panel;

    CloudClickListener(FloatMenuView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        BigDataLogger.logEvent("SDK_cloud");

        if (SdkCore.getInstance().getSessionState().isLoggedIn()) {
            // The disabled check comes before the page choice, so neither archive page is opened
            // while archives are off.
            if (!ArchiveCallbackManager.getArchiveEnabled()) {
                ArchiveManager.showStringRes(R.string.archive_unavailable);
                return;
            }
            if(SdkConfig.enabled){
                ZMGameSDK.defaultSDK().switchTo(ArchiveSettingFragment.createForSdk());
            } else {
                ZMGameSDK.defaultSDK().switchTo(ArchiveListPage.newInstance());
            }
        } else {
            ZMGameSDK.defaultSDK().switchTo(ArchiveWidgetPage.newInstance());
        }
    }
}
