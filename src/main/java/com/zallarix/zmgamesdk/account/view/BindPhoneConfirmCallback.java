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
        // After a bind, replaces the current page with a new pre-change page built from the same
        // stored account name.
        resultCallback.clickListener.view.getHost().replaceView(PreChangeAccountView.newInstance(resultCallback.clickListener.view.accountName));
    }
}
