/*
 * Base for the pages that ActivityManager2 stacks inside one Activity. The manager calls attach
 * once, which sets the host and runs onCreate, where a subclass should call setContentView;
 * createView then hands that view to the manager. While attached, the page is registered on the
 * default EventBus and gets BaseEvent posts on the main thread through onMessage. finish defers
 * removal to the main thread, where PageFinisher pauses the page, removes it from its host and
 * tears it down.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * Page的基类
 */
public abstract class BasePage
{
    /**
     * Shared by all pages and bound to the main looper, so finish defers its work to the main
     * thread whichever thread calls it.
     */
    static private Handler handler = new Handler(Looper.getMainLooper());

    //标识是否已attach
    private boolean attached = false;

    /**
     * Package visible so PageFinisher can skip a page that is already torn down, for example one
     * finished twice or already popped by the back key.
     */
    boolean destroyed = false;

    // Don't access directly but always createView for non-null return
    private View contentView = null;

    ActivityHost host = null;

    protected void setContentView(@NonNull View view) {
        contentView = view;
    }

    /**
     * Creates an empty FrameLayout when no view was set, so the result is never null; the same
     * instance comes back until onDestroy clears it.
     */
    protected View createView(Activity activity) {
        if (contentView == null) {
            contentView = new FrameLayout(activity);
        }
        return contentView;
    }

    /**
     * 如果为true, 按返回键时该页面不会被出栈.
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("activity %s do nothing onActivityResult, reqCode: %d, retCode: %d",
                this.getClass().getName(), requestCode, resultCode);
    }

    /**
     * 仅供ActivityManager使用, Pages内部的开发者不能主动调用这些方法
     */
    final void attach(@NonNull Activity activity, @NonNull ActivityHost host) {
        // The guard turns a second attach into a no-op, so onCreate and the EventBus registration
        // run once per page. host is set before onCreate, so getHost inside onCreate already
        // returns the manager.
        if (!attached) {
            this.host = host;
            onCreate(activity);
            attached = true;
        }
    }

    final void tearDown() {
        // destroyed is set only after onDestroy, so onDestroy runs at most once and PageFinisher
        // can test the flag.
        if (!destroyed) {
            onDestroy();
            destroyed = true;
        }
    }

    @CallSuper
    protected void onCreate(@NonNull Activity activity) {
        Logger.info("activity %s onCreate.", this.getClass().getName() + "(" + this.hashCode() + ")");
        // Subclasses overriding onCreate must call super, or the page receives no events; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(BaseEvent event) {
        Logger.info("activity %s receive msg: %s", this.getClass().getName(), event.toString());
        onMessage(event);
    }

    protected void onMessage(BaseEvent event) {
        return;
    }

    @CallSuper
    protected void onResume() {
        Logger.info("activity %s onResume.", this.getClass().getName() + "(" + this.hashCode() + ")");
    }

    @CallSuper
    protected void onPause() {
        Logger.info("activity %s onPause.", this.getClass().getName() + "(" + this.hashCode() + ")");
    }

    @CallSuper
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Once host is cleared, getHost falls back to the default host.
        contentView = null;
        host = null;
        Logger.info("activity %s onDestroy.", this.getClass().getName() + "(" + this.hashCode() + ")");
    }

    @CallSuper
    public void finish() {
        // Posted rather than run inline, so the page is removed only after the current call, such
        // as a click handler or a dismiss callback, has returned.
        handler.post(new PageFinisher(this));
    }

    public ActivityHost getHost() {
        // Never returns null: before attach and after onDestroy it gives the shared default host.
        return host == null ? ActivityHostHolder.getDefault() : host;
    }

    public String getString(@StringRes int id) {
        // Goes through getHost, so it also works before attach, as long as the default host yields
        // an activity.
        return getHost().getActivity().getResources().getString(id);
    }
}
