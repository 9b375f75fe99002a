/*
 * Click handler bound to the frame's back button. Every click calls onBack on its view, so
 * subclass overrides such as ResultView's take effect.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class SimpleAccountBackListener implements View.OnClickListener {

    final SimpleAccountView owner;

    SimpleAccountBackListener(SimpleAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBack();
    }
}
