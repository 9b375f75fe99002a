package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RejectClickListener implements View.OnClickListener  {

    // 所属控件对象
    final ServiceTermsView owner;

    RejectClickListener(ServiceTermsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.info("serviceItemView, reject click");
        // 拒绝
        // 移除视图, 并通知回调
        // requestClose closes the container (no interceptor here), as ContainerView.notifyBack
        // does.
        owner.getHost().requestClose(owner);
        // The callback is cleared after use, so it fires at most once even if both buttons are
        // tapped.
        if (owner.callback != null) {
            owner.callback.onReject();
            owner.callback = null;
        }
    }
}
