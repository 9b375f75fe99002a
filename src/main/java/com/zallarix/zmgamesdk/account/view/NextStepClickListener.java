/*
 * Validates the account typed into PreBindView and starts the account check through bindApi;
 * NextStepLoginCallback turns the result into the next screen.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class NextStepClickListener implements View.OnClickListener {
    final PreBindView owner;

    NextStepClickListener(PreBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.info("pBindView, next click");
        String account = owner.inputLayout.getText();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(R.string.please_input_cellphone_mail_or_zm_account);
        } else {
            // All-digit input is treated as a phone number and must be 11 digits starting with 13
            // to 19, so 13912345678 passes and 12345678901 fails.
            if (account.matches("^[0-9]*$")) {
                if (!account.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
                    ToastUtil.show(R.string.please_input_correct_cellphone);
                    return;
                }
            } else {
                if (!account.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
                    ToastUtil.show(R.string.please_input_correct_account);
                    return;
                }
            }
            // The wait dialog shown here is closed by NextStepLoginCallback when the check reports
            // back.
            owner.displayWaitDialog(1);
            owner.bindApi.check(account, new NextStepLoginCallback(this, account));
        }
    }
}
