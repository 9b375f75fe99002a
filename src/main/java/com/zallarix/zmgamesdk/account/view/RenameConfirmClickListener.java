/*
 * Validates a new nickname when confirm is tapped and passes it to AcctRenameView.submitNickname
 * only when every check passes; each failed check shows one toast and returns.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RenameConfirmClickListener implements View.OnClickListener {
    final AcctRenameView renameView;

    RenameConfirmClickListener(AcctRenameView acctRenameView) {
        this.renameView = acctRenameView;
    }

    @Override
    public void onClick(View view) {
        Logger.info("renameView, confirm click");
        
        String text = renameView.nicknameInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(R.string.please_input_nickname);
            return;
        }
        
        // The first character must be a Latin letter or a CJK ideograph in the range U+4E00 to
        // U+9FA5, so a name that starts with a digit fails here.
        if (!text.substring(0, 1).matches("[a-zA-Z一-龥]")) {
            ToastUtil.show(R.string.nickname_first_character_should_be_chinese_or_character);
            return;
        }
        
        // letters and digits count 1, Chinese characters count 2
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // The ranges are a-z, A-Z and 0-9 by code point; any other character, such as a space
            // or an underscore, stops the loop with a toast.
            if (ParseUtils.isInRange(ch, 97, 122) || ParseUtils.isInRange(ch, 65, 90) || ParseUtils.isInRange(ch, 48, 57)) {
                count++;
            } else if (ParseUtils.isInRange(ch, 0x4E00, 0x9FA5)) {
                count += 2;
            } else {
                ToastUtil.show(R.string.nickname_only_accept_digit_chinese_and_character);
                return;
            }
        }
        
        // For example, "ab" plus two Chinese characters weighs 2 + 4 = 6 and passes; seven Chinese
        // characters weigh 14 and pass, while eight weigh 16 and fail.
        if (count < 6 || count > 14) {
            ToastUtil.show(R.string.nickname_length_limit);
            return;
        }
        
        // The sensitive-word check runs last, so it only sees names that already meet the format
        // and length rules.
        if (ZMGameSDK.defaultSDK().checkSensitiveWordByAllLib(text)) {
            ToastUtil.show(R.string.nickname_contains_sensitive_word);
            return;
        }
        
        renameView.submitNickname(text);
    }
}
