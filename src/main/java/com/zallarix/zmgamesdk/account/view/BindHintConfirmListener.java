/*
 * Closes the bind hint, then starts account binding through AccountDispatcher for the SDK's
 * activity, passing the hint view as the result callback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class BindHintConfirmListener implements View.OnClickListener {

    final BindAccountHintView view;

    BindHintConfirmListener(BindAccountHintView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        Logger.info("bindAcctHintView, confirm click");
        // The host is closed before binding starts, so any later results reach only the view's
        // empty callback methods.
        view.getHost().close();
        AccountDispatcher.getInstance(ZMGameSDK.defaultSDK().getActivity()).bindAccount(view);
    }
}
