/*
 * Click handler for a preset account entry: it hands the account name it was built with to the
 * register view's callback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class PresetAccountClickListener implements View.OnClickListener  {

    // 所属控件对象
    final RegisterAccountView owner;

    // 账号名
    final String account;

    PresetAccountClickListener(RegisterAccountView owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onResult(account);
    }
}
