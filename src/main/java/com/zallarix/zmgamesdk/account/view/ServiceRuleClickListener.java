/*
 * Opens the service agreement page, whose address comes from UrlConfig, in the host's web view,
 * with the fixed Chinese title for the terms of service.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.UrlConfig;

class ServiceRuleClickListener implements View.OnClickListener {
    final MailRegisterView mailRegisterView;

    ServiceRuleClickListener(MailRegisterView mailRegisterView) {
        this.mailRegisterView = mailRegisterView;
    }

    @Override
    public void onClick(View view) {
        mailRegisterView.getHost().openWebPage("服务条款", UrlConfig.getAgreementUrl());
    }
}
