/*
 * Handles the register tap. It replaces the pre-change page with a registration page whose result
 * callback rebuilds the pre-change page for the same account.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class RegisterClickListener2 implements View.OnClickListener {
    final PreChangeAccountView view;

    RegisterClickListener2(PreChangeAccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getHost().replaceView(RegisterAccountView.newInstance(new RegisterCredentialsCallback(this)));
    }
}
