/*
 * Confirm button of NetDownDialog: closes the host and, if purchase info is present, reports
 * afterShowNetDown with true for that purchase's sequence number, the counterpart of the cancel
 * path.
 */
package com.zallarix.zmgamesdk.pay.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.SdkCore;

class NetDownConfirmListener implements View.OnClickListener {
    final NetDownDialog dialog;

    NetDownConfirmListener(NetDownDialog dialog0){
        dialog = dialog0;
    }

    @Override
    public void onClick(View view) {
        dialog.getHost().close();

        if (null != dialog.payInfo) {
            SdkCore.getInstance().getPay().afterShowNetDown(dialog.payInfo.getSeq(), true);
        }
    }
}
