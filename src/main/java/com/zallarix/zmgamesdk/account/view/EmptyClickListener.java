/*
 * Click listener that does nothing; attaching it makes a view clickable, so it consumes taps
 * instead of passing them to the views beneath it.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MailRegisterView mailRegisterView;

    EmptyClickListener(MailRegisterView mailRegisterView) {
        this.mailRegisterView = mailRegisterView;
    }

    @Override
    public void onClick(View view) {
    }
}
