/*
 * FAQ button of the piracy hint: it removes the pending countdown messages so the process is not
 * ended, opens the game FAQ, then tells the listener to dismiss.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;

class FaqClickListener implements View.OnClickListener {
    final PirateHintView owner;

    FaqClickListener(PirateHintView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.countDownHandler.removeCallbacksAndMessages(null);
        ZMGameSDK.defaultSDK().getFAQMgr().openGameFaq();
        owner.listener.onDismiss();
    }
}
