/*
 * Finish click handler that closes only this web activity through closeActivity and leaves the
 * other cached screens open.
 */
package com.renletra.activity;

import android.view.View;

class WebFinishClickListener implements View.OnClickListener {

    final WithInputToolWebActivity activity;

    WebFinishClickListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeActivity();
    }
}
