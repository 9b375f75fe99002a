/*
 * Click handler bound to the frame's close button. Every click calls onClose, which asks the host
 * to close that view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class SimpleAccountCloseListener implements View.OnClickListener {

    final SimpleAccountView owner;

    SimpleAccountCloseListener(SimpleAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onClose();
    }
}
