/*
 * Handles a tap on the float menu's account button by reporting the click, then opening one of
 * three account screens through the SDK's account dispatcher.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

class AccountClickListener implements View.OnClickListener {
    final FloatMenuView host;

    AccountClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        BigDataLogger.reportClick("SDK_account");
        boolean channleSupportLogin = ChannelMgr.isChannleSupportLogin();
        boolean isZmBind = SdkCore.getInstance().getAccountMgr().isBound();
        Logger.info("FloatMenuClick, account, isChannelAcctSupported: " + channleSupportLogin + ", isZmBind: " + isZmBind);
        // Channel login support is checked first. A channel that supports login therefore always
        // gets the platform page, even when the account is bound; only otherwise does the bound
        // flag choose between managing and binding.
        if (channleSupportLogin) {
            ZMGameSDK.defaultSDK().getAccountDispatcherInstance().openPlatformPage();
        } else if (isZmBind) {
            ZMGameSDK.defaultSDK().getAccountDispatcherInstance().manageAccount();
        } else {
            ZMGameSDK.defaultSDK().getAccountDispatcherInstance().bindAccount((ResultCallback)null);
        }
    }
}
