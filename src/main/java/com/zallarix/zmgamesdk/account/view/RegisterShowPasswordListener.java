/*
 * Toggles password visibility in the register view. Each tap flips registrationFlag, and the flag
 * then drives both the eye icon and whether passwordInput shows its text; true means visible, so
 * two taps return to the starting state.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RegisterShowPasswordListener implements View.OnClickListener  {

    // 所属控件
    final RegisterAccountView owner;

    RegisterShowPasswordListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.registrationFlag = !owner.registrationFlag;
        Logger.debug("RegisterView, showPassword, click, " + owner.registrationFlag);

        //修改图标
        owner.showPasswordIcon.setImageResource(owner.registrationFlag
                ? R.drawable.zm_sdk_icon_password_visible : R.drawable.zm_sdk_icon_password_invisible);
        owner.passwordInput.setTextReadable(owner.registrationFlag);
    }
}
