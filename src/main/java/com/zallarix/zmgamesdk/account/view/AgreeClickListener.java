package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class AgreeClickListener implements View.OnClickListener  {

    // 所属控件对象
    final ServiceTermsView owner;

    AgreeClickListener(ServiceTermsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 同意
        // 移除视图, 并通知回调
        Logger.info("serviceItemView, agree click");
        // requestClose closes the container (no interceptor here), as ContainerView.notifyBack
        // does.
        owner.getHost().requestClose(owner);
        // Clears the callback after onAccept, so accept or reject fires at most once.
        if (owner.callback != null) {
            owner.callback.onAccept();
            owner.callback = null;
        }
    }
}
