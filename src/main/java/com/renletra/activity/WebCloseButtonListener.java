/*
 * Close click handler that finishes every activity in the SdkManager cache, not only this web
 * screen, so all cached SDK screens end together.
 */
package com.renletra.activity;

import android.view.View;

import com.renletra.manager.SdkManager;

class WebCloseButtonListener implements View.OnClickListener {

    final WithInputToolWebActivity activity;

    WebCloseButtonListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SdkManager.getInstance(this.activity).getCache().finishAll();
    }
}
