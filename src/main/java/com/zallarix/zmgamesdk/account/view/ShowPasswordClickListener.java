/*
 * Toggles password visibility on the registration form. It flips the view's passwordVisible flag,
 * then sets both the eye icon and the input's readable state from the new value, so the two match
 * after every tap. The flag starts false, which matches the hidden setting made in createView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ShowPasswordClickListener implements View.OnClickListener {
    final MailRegisterView mailRegisterView;

    ShowPasswordClickListener(MailRegisterView mailRegisterView) {
        this.mailRegisterView = mailRegisterView;
    }

    @Override
    public void onClick(View v) {
        mailRegisterView.passwordVisible = !mailRegisterView.passwordVisible;
        Logger.debug("%s, showPassword, click, %b", "mailRegister", mailRegisterView.passwordVisible);
        
        mailRegisterView.showPasswordIcon.setImageResource(mailRegisterView.passwordVisible ? 
                R.drawable.zm_sdk_icon_password_visible : R.drawable.zm_sdk_icon_password_invisible);
        
        mailRegisterView.passwordInput.setTextReadable(mailRegisterView.passwordVisible);
    }
}
