/*
 * OK action of the bind-success result. It gives the host a newly built pre-change page for the
 * same stored account name, reached through the result callback's click listener.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class BindSuccessOkListener implements View.OnClickListener {
    final BindResultCallback resultCallback;

    BindSuccessOkListener(BindResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        resultCallback.clickListener.view.getHost().addView(PreChangeAccountView.newInstance(resultCallback.clickListener.view.accountName));
    }
}
