/*
 * Fallback ViewHost with no page stack, layouts or windows behind it. Navigation and dialog calls
 * are swallowed after a warning, and the web, loading and keyboard members have empty bodies.
 */
package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * Each method here only logs or does nothing. goBack, canClose and canGoBack always return true.
 */
final class DefaultContainerOptions implements ViewHost {

    /**
     * Returning true reports the back press as handled even though nothing changes.
     */
    @Override
    public boolean goBack() {
        Logger.warn("defaultContainOpt, back");
        return true;
    }

    @Override
    public boolean canClose(BaseView view) {
        Logger.warn("defaultContainOpt, isCloseEnabled");
        return true;
    }

    @Override
    public void requestClose(BaseView currentPage) {
        Logger.warn("defaultContainOpt, close1");
    }

    @Override
    public void close() {
        Logger.warn("defaultContainOpt, close2");
    }

    @Override
    public void showDialog(BaseEvent event) {
        // The event is dropped here; unlike PageContainer.showDialog, it is never posted to
        // EventBus.
        Logger.warn("defaultContainOpt, close3");
    }

    @Override
    public void replaceView(BaseView view) {
        Logger.warn("defaultContainOpt, switchToView");
    }

    @Override
    public void addView(BaseView view) {
        Logger.warn("defaultContainOpt, backToView");
    }

    @Override
    public boolean canGoBack(BaseView view) {
        return true;
    }

    @Override
    public void openWebPage(String title, String url) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void setCancelable(boolean cancelableFlag) {
    }

    /**
     * Keyboard positions are ignored, so a page hosted here is never shifted for the soft
     * keyboard.
     */
    @Override
    public void setState(int bottom) {
    }

    /**
     * The one member that reaches outside this class: it returns whatever activity ZMGameSDK's
     * default instance holds at call time.
     */
    @Override
    public Activity getActivity() {
        return ZMGameSDK.defaultSDK().getActivity();
    }
}
