/*
 * Reacts to web page loading in ServiceTermsView: a finished load enables the agree button, and
 * errors fall back once to a bundled local page.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.LoadCallback;

class ServiceTermsLoadCallback implements LoadCallback {

    // 所属控件对象
    final ServiceTermsView owner;

    ServiceTermsLoadCallback(ServiceTermsView owner) {

        this.owner = owner;
    }

    @Override
    public void onPageLoaded() {
        Logger.info("serviceItemView, web load complete");
        // 控件加载成功
        // 允许同意
        owner.setAgreeEnabled(true);
    }

    @Override
    public boolean handleError() {
        // 控件加载失败
        // 加载默认的本地界面
        Logger.info("serviceItemView, web load fail");
        boolean ret;
        // fallbackUsed makes the fallback one-shot. The first error loads the local asset and
        // returns true; a second error disables agree and returns false.
        if (!owner.fallbackUsed) {
            owner.fallbackUsed = true;
            owner.webView.loadUrl("file:///android_asset/service_item/local_service_items.html");
            ret = true;
        }
        else {
            // 禁用同意按钮
            owner.setAgreeEnabled(false);
            ret = false;
        }
        return ret;
    }
}
