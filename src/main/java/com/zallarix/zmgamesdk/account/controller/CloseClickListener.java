/*
 * Kick-out dialog button handler that asks BackgroundController to log in again automatically.
 */
package com.zallarix.zmgamesdk.account.controller;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BackgroundController controller;

    CloseClickListener(BackgroundController _controller) {
        this.controller = _controller;
    }

    @Override
    public void onClick(View v) {
        // 点击之后重新登录
        controller.onAccountBound();
    }
}
