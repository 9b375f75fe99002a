/*
 * Handles taps on the channel panel's rename icon. The SDK switches to a dialog page with a new
 * rename view only when the panel's self contact exists and is starred; otherwise the tap does
 * nothing.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;

class ChannelRenameListener implements View.OnClickListener {
    final ChannelAccountInfoView owner;

    ChannelRenameListener(ChannelAccountInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean isStarred = owner.accountManager != null && owner.accountManager.isStarred();
        if (isStarred) {
            ZMGameSDK.defaultSDK().switchTo(AccountDialogPage.create(AcctRenameView.newInstance()));
        }
    }
}
