/*
 * Handles the confirm button of AlreadyBuyDialog. It closes the dialog's host and, when the dialog
 * carries purchase info, tells the pay module the already-bought tip was confirmed for that
 * purchase's sequence number.
 */
package com.zallarix.zmgamesdk.pay.dialog;

import android.view.View;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class AlreadyBuyConfirmListener implements View.OnClickListener {
    final AlreadyBuyDialog dialog;

    AlreadyBuyConfirmListener(AlreadyBuyDialog dialog0){
        dialog = dialog0;
    }

    @Override
    public void onClick(View view) {
        Logger.log("PayAlreadBuyDialog click confirm");
        dialog.getHost().close();

        if (null != dialog.payInfo) {
            SdkCore.getInstance().getPay().afterAlreadyBuyTipsConfirm(dialog.payInfo.getSeq());
        }
    }
}
