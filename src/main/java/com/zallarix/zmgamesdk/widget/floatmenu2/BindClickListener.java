/*
 * Handles a tap on the setting item of the more menu: a bound account opens the raffle test page,
 * otherwise the bind flow starts.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.ad.raffle.RaffleTestPage;

class BindClickListener implements View.OnClickListener {
    final FloatMenuView host;

    BindClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (SdkCore.getInstance().getAccountMgr().isBound()) {
            ZMGameSDK.defaultSDK().switchTo(RaffleTestPage.newInstance());
        } else {
            // No result callback is passed, so this listener learns nothing of how the bind ends.
            ZMGameSDK.defaultSDK().getAccountDispatcherInstance().bindAccount((ResultCallback)null);
        }
    }
}
