package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class BindPhoneConfirmCallback implements BindPhoneCallback {
    final BindResultCallback resultCallback;

    BindPhoneConfirmCallback(BindResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onPhoneBound(String phone) {
        Logger.info("PreChangeAcctView, bindPhone, click.");
        // After a bind, goes back to the pre-change page and replaces it with a new one built from the same
        // stored account name.
        resultCallback.clickListener.view.getHost().addView(PreChangeAccountView.newInstance(resultCallback.clickListener.view.accountName));
    }
}
