/*
 * Opens the registration agreement in the host's web page view when the document link in the
 * register view is tapped. It uses a fixed title string and the agreement URL from UrlConfig.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RegisterDocClickListener implements View.OnClickListener  {

    // 所属控件对象
    final RegisterAccountView owner;

    RegisterDocClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 打开文档
        Logger.debug("RegisterView, registerDoc, click.");
        owner.getHost().openWebPage("\u670d\u52a1\u6761\u6b3e", UrlConfig.getAgreementUrl());
    }
}
