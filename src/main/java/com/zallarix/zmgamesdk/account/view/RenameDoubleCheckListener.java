/*
 * Confirm action of the rename view. It logs the tap and submits the account name fixed at
 * construction through the owning view's submitNickname.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RenameDoubleCheckListener implements View.OnClickListener {
    final AcctRenameView owner;
    final String accountName;

    RenameDoubleCheckListener(AcctRenameView owner, String accountName) {
        this.owner = owner;
        this.accountName = accountName;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("renameView, doubleCheck click");
        owner.submitNickname(this.accountName);
    }
}
