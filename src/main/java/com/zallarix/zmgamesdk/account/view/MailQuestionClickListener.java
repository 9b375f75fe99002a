/*
 * Replaces the registration form with the mail-question view, passing no preset value, when the
 * clickable text about a verification mail that never arrived is tapped.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class MailQuestionClickListener implements View.OnClickListener {
    final MailRegisterView mailRegisterView;

    MailQuestionClickListener(MailRegisterView mailRegisterView) {
        this.mailRegisterView = mailRegisterView;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("%s, mailQues, click.", "mailRegister");
        
        mailRegisterView.getHost().replaceView(MailQuestionView.newInstance((String)null));
    }
}
