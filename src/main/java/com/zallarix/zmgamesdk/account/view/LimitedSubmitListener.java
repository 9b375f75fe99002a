/*
 * Runs the submit that was deferred behind a confirmation screen, after two rate checks, using the
 * account and password captured by ChangeAccountConfirmListener2.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.AccountCountRecord;
import com.zallarix.zmgamesdk.account.verify.PwdErrorRecord;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class LimitedSubmitListener implements View.OnClickListener {
    final ChangeAccountConfirmListener2 owner;
    final String account;
    final String password;

    LimitedSubmitListener(ChangeAccountConfirmListener2 view, String account, String password) {
        owner = view;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        // Either check that fails shows a toast and stops here; only when both pass does the wait
        // dialog open in state 1 and ChangeAccountView.submit run.
        if (!PwdErrorRecord.canAttempt(10, 300)) {
            ToastUtil.show(R.string.too_busy_for_login_please_retry_later);
            return;
        }

        // 每日换帐号不得超过3次
        if (!AccountCountRecord.shouldSkip(account, 3)) {
            // The count 3 fills the placeholder in the string resource and matches the limit
            // passed to shouldSkip.
            ToastUtil.show(String.format(owner.owner.getString(R.string.change_account_x_times_at_most_everyday), 3));
            return;
        }

        owner.owner.displayWaitDialog(1);
        owner.owner.submit(account, password);
    }
}
