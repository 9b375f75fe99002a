package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RegisterCredentialsCallback implements StringCallback {
    final RegisterClickListener2 clickListener;

    RegisterCredentialsCallback(RegisterClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(String phone) {
        Logger.info("PreChangeAcctView, registerAcct, click.");
        // Replaces the current page with a newly built pre-change page for the same stored account
        // name.
        clickListener.view.getHost().replaceView(PreChangeAccountView.newInstance(clickListener.view.accountName));
    }
}
