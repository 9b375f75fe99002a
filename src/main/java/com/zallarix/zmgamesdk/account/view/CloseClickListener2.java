/*
 * Close-button handler that calls goBack on its owning page, so any subclass override of goBack
 * applies.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final PreSimpleView owner;

    CloseClickListener2(PreSimpleView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
