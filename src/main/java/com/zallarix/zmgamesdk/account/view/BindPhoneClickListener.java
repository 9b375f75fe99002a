/*
 * Starts a server check of the phone-bind status when the bind link is tapped, and hands the
 * answer to a BindResultCallback tied to this listener's page.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.account.response.BindPhoneProtocol;

class BindPhoneClickListener implements View.OnClickListener {
    final PreChangeAccountView view;

    BindPhoneClickListener(PreChangeAccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BindPhoneProtocol.checkBindStatus(new BindResultCallback(this));
    }
}
