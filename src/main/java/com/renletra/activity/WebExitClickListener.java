/*
 * Exit click handler that asks the SdkManager cache to finish every registered activity, closing
 * all cached screens along with this web one.
 */
package com.renletra.activity;

import android.view.View;

import com.renletra.manager.SdkManager;

class WebExitClickListener implements View.OnClickListener {

    final WithInputToolWebActivity activity;

    WebExitClickListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SdkManager.getInstance(this.activity).getCache().finishAll();
    }
}
