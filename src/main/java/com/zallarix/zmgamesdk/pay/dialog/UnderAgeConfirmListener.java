/*
 * Confirm button of UnderAgeDialog: closes the host, calls onFinished on the dialog's
 * ResultCallback, and clears the field so neither button can report again.
 */
package com.zallarix.zmgamesdk.pay.dialog;

import android.view.View;

class UnderAgeConfirmListener implements View.OnClickListener {
    final UnderAgeDialog dialog;

    UnderAgeConfirmListener(UnderAgeDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View view) {
        dialog.getHost().close();
        if (null != dialog.accountInfo) {
            dialog.accountInfo.onFinished();
            dialog.accountInfo = null;
        }
    }
}
