/*
 * Backs BasePage.getHost whenever a page has no host of its own, so getString and LoadingPage can
 * reach an activity before attach or after onDestroy.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.app.Activity;

import com.zallarix.zmgamesdk.ZMGameSDK;

/**
 * 默认host, 从ZMGameSDK获取当前Activity, 移除页面时不做任何事
 */
final class DefaultActivityHost implements ActivityHost
{
    public void removePage(BasePage page) {}

    public Activity getActivity() {
        return ZMGameSDK.defaultSDK().getActivity();
    }
}
