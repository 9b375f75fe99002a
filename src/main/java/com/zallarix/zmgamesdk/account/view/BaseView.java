/*
 * Provides the base for SDK views. It inflates a layout once and caches the root view. It also
 * keeps the ViewHost that shows the view and a small wait-state number. Subclasses override
 * createView, call super first and then look up children with findView. They receive EventBus
 * messages through onMessage once registered. releaseViews drops the root view and the host, so
 * the next createView inflates again.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.SoftInputUtil;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.ViewUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 视图基类
 * <p/>
 *
 */

public class BaseView {

    private int layoutRes = 0;

    private View rootView = null;

    private ViewHost host = null;

    /**
     * -1 means no wait state; displayWaitDialog sets it and cancelWaitDialog resets it.
     */
    private int state = -1;

    protected BaseView(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    void setHost(@NonNull ViewHost host) {
        this.host = host;
    }

    /**
     * Inflates only on the first call; later calls return the cached root, so subclass lookups run
     * again against the same views.
     */
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutRes, null);
        }
        return rootView;
    }

    /**
     * Unchecked cast to the caller's type. rootView must already be set by createView, or this
     * throws.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    public boolean hasView() {
        return rootView != null;
    }

    public View getRootView() {
        return rootView;
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
        Logger.debug("eventBus register, class: %s", getClass().getName());
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
        Logger.debug("eventBus unregister, class: %s", getClass().getName());
    }

    /**
     * Final so every subclass gets the same logging and main-thread delivery. Events arrive only
     * between registerEventBus and unregisterEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(BaseEvent event) {
        Logger.info("eventBus %s receive msg: %s", getClass().getSimpleName(), event.toString());
        onMessage(event);
    }

    protected void onMessage(BaseEvent event) {

    }

    public void onShow() {

    }

    public void onHide() {

    }

    /**
     * After this, getString returns an empty string, getColor and getViewHeight return 0, and
     * getHost falls back to the default container.
     */
    public void releaseViews() {
        rootView = null;
        host = null;
    }

    public String getString(@StringRes int resId) {
        return rootView == null ? "" : rootView.getResources().getString(resId);
    }

    public int getColor(@ColorRes int colorId) {
        return rootView == null ? 0 : ContextCompat.getColor(rootView.getContext(), colorId);
    }

    /**
     * Uses the host field directly, not getHost, so it returns 0 before setHost or after
     * releaseViews.
     */
    public int getDimenPixelSize(@DimenRes int id) {
        return host == null ? 0 : host.getActivity().getResources().getDimensionPixelSize(id);
    }

    public int getViewHeight() {
        return rootView == null ? 0 : rootView.getMeasuredHeight();
    }



    /**
     * Records the state that isInState later tests, then calls hideLoading on the host.
     */
    protected void displayWaitDialog(int state) {
        this.state = state;
        if(getHost() != null) {
            getHost().hideLoading();
        }
        Logger.debug("display wait dialog in state[" + state + "]");
    }

    protected boolean isInState(int state) {
        return this.state == state;
    }

    /**
     * Clears the recorded state so isInState fails for any later result, then calls dismiss on the
     * host.
     */
    protected void cancelWaitDialog() {
        Logger.debug("cancel wait dialog from state[" + state + "]");
        this.state = -1;
        if(getHost() != null) {
            getHost().dismiss();
        }
    }

    /**
     * Hides the keyboard at once, then binds KeyboardHideCallback so later touches on the root
     * view hide it again.
     */
    protected void hideKeyboardOnTouch() {
        if(getHost() != null) {
            SoftInputUtil.hideSoftInput(getHost().getActivity(), rootView);
        }
        ViewUtils.bindTouchListener(rootView, new KeyboardHideCallback(this));
    }

    /**
     * Null or empty text shows nothing.
     */
    protected void showToast(@Nullable String text) {
        if(!TextUtils.isEmpty(text)) {
            ToastUtil.show(text);
        }
    }

    /**
     * Never returns null while ContainerOptions.getDefault does not, which is why callers can use
     * it after releaseViews.
     */
    protected ViewHost getHost() {
        return host == null ? ContainerOptions.getDefault() : host;
    }
}
