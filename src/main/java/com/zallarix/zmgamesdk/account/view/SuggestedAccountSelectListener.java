/*
 * Click listener that hands the stored account to the registration view's callback; the view
 * creates it for a successful registration result (sub-code 3) only when that callback is
 * non-null.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class SuggestedAccountSelectListener implements View.OnClickListener {
    final MailRegisterView mailRegisterView;
    final String account;

    SuggestedAccountSelectListener(MailRegisterView mailRegisterView, String account) {
        this.mailRegisterView = mailRegisterView;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        mailRegisterView.callback.onResult(account);
    }
}
