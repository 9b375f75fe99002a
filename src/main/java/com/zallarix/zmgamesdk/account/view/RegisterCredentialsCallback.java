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
        // Goes back to the pre-change page and replaces it with a newly built one for the same stored account
        // name.
        clickListener.view.getHost().addView(PreChangeAccountView.newInstance(clickListener.view.accountName));
    }
}
