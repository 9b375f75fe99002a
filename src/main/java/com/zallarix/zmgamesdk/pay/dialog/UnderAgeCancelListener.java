/*
 * Cancel button of UnderAgeDialog: closes the host, reports code 1000001 to the dialog's
 * ResultCallback through onProgress, then clears the callback so it is not reported again.
 */
package com.zallarix.zmgamesdk.pay.dialog;

import android.view.View;

class UnderAgeCancelListener implements View.OnClickListener {
    final UnderAgeDialog dialog;

    UnderAgeCancelListener(UnderAgeDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View view) {
        dialog.getHost().close();
        if (null != dialog.accountInfo) {
            // 取消时回传的结果码
            dialog.accountInfo.onProgress(1000001);
            dialog.accountInfo = null;
        }
    }
}
