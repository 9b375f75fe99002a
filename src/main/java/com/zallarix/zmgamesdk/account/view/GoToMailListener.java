/*
 * Handles the "sent to ..." link on the mail result screen by opening a web page for the mail
 * domain taken from the stored address.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绑定邮箱后，点击发送至xxx时的进行前往邮箱的监听器
 */
class GoToMailListener implements View.OnClickListener {

    final ShowBindMailResultView owner;

    GoToMailListener(ShowBindMailResultView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 根据邮箱地址取出网址，然后打web
        String webUrl = null;
        // A null or empty address opens nothing.
        if(! TextUtils.isEmpty(owner.mailAddress)) {
            // The text after the last '@' is kept; without an '@', the whole address is used as
            // the domain part.
            int index = owner.mailAddress.lastIndexOf("@");
            String sub;
            if(index < 0) {
                sub = owner.mailAddress;
            } else {
                sub = owner.mailAddress.substring(index + 1);
            }

            // The domain part is appended to a fixed http mail. prefix.
            webUrl = "http://mail." + sub;
            Logger.debug("BindMailAccountResultView, goToMail, click, url: %s", webUrl);
            owner.getHost().openWebPage("邮箱界面", webUrl);
        }
    }
}
