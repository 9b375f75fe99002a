/*
 * Cancel handler: notifies the listener of the cancel if one is set, and closes the NetErrorView
 * in every case.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class NetErrorCancelListener implements View.OnClickListener {
    final NetErrorView owner;

    NetErrorCancelListener(NetErrorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.listener != null) {
            this.owner.listener.onCancel();
        }

        this.owner.close();
    }
}
