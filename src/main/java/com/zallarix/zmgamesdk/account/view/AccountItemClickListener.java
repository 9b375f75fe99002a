/*
 * Click handler for one account entry in the register view: it passes the account name it was
 * built with to the owner view's callback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class AccountItemClickListener implements View.OnClickListener  {

    // 所属控件对象
    final RegisterAccountView owner;

    // 账号名
    final String account;

    AccountItemClickListener(RegisterAccountView owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onResult(account);
    }
}
