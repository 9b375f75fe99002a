/*
 * Handles the result of the logged-in bind attempt that ChangeAccountView.bindAccount starts,
 * updating the password error record, showing any failure message and closing the host on success.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.account.controller.LoginResultCallback;
import com.zallarix.zmgamesdk.account.verify.PwdErrorRecord;

class BindCallback implements LoginResultCallback {
    final ChangeAccountView owner;

    BindCallback(ChangeAccountView view) {
        owner = view;
    }

    @Override
    public void onResult(int errorCode, String message) {
        // The dialog is dismissed only in state 1, the state passed to displayWaitDialog before
        // either submit path runs.
        if (owner.isInState(1)) {
            owner.cancelWaitDialog();
        }

        // Code 0 resets the error record and code 1 records one; any other nonzero code only shows
        // the message.
        if (errorCode == 0) {
            PwdErrorRecord.reset();
        } else if (errorCode == 1) {
            PwdErrorRecord.recordError(10);
        }

        if (errorCode != 0) {
            owner.showToast(message);
        }
    }

    @Override
    public void onSuccess() {
        owner.cancelWaitDialog();
        owner.getHost().close();
    }
}
