/*
 * Click handler bound to the friend frame's close button. Every click calls onClose on its
 * SimpleFriendView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class SimpleFriendCloseListener implements View.OnClickListener {

    final SimpleFriendView owner;

    SimpleFriendCloseListener(SimpleFriendView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onClose();
    }
}
