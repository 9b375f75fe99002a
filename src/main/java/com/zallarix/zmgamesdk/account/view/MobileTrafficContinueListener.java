/*
 * Continue-row handler: if a listener is set, it is told to continue, and the view closes whether
 * or not one was set.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class MobileTrafficContinueListener implements View.OnClickListener {
    final MobileTrafficView owner;

    MobileTrafficContinueListener(MobileTrafficView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.listener != null) {
            this.owner.listener.onContinue();
        }

        this.owner.close();
    }
}
