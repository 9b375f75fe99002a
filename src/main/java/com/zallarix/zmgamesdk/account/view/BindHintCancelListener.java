/*
 * Closes the bind hint through its host when cancel is clicked, without starting any binding.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class BindHintCancelListener implements View.OnClickListener {

    final BindAccountHintView view;

    BindHintCancelListener(BindAccountHintView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        Logger.info("bindAcctHintView, cancel click");
        view.getHost().close();
    }
}
