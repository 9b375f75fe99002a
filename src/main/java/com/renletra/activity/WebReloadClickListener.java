package com.renletra.activity;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {

    final WithInputToolWebActivity activity;

    WebReloadClickListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Loads activity.initialUrl again, not whatever page navigation has moved on to.
        this.activity.webView.loadUrl(this.activity.initialUrl);
    }
}
