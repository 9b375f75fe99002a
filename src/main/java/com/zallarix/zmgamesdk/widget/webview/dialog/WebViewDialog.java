/*
 * Shows a forum web view inside a dialog. The private constructor calls loadUrl before
 * builder.setView, because loadUrl is what inflates rootView; in the other order a null view would
 * be set. loadUrl also normalises the URL, creates and configures the ForumView, places it in a
 * fresh RelativeLayout under rootView, and installs the close callback. create is the only caller
 * of the constructor, and it also sets the listener and shows the dialog. Pause, resume and
 * activity results are forwarded to the forum view when one exists, and dismissal is reported to
 * the listener.
 */
package com.zallarix.zmgamesdk.widget.webview.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.BaseDialog;
import com.renletra.view.ForumOptions;
import com.renletra.view.ForumView;

public class WebViewDialog extends BaseDialog {

    private ForumView forumView;
    /**
     * Package-visible so DialogCloseCallback can remove contentLayout from it on close.
     */
    ViewGroup rootView;
    RelativeLayout contentLayout;
    private String url = "";
    private DialogListener listener;
    private static final int layoutId = R.layout.webview_layout;

    private WebViewDialog(Activity activity, String url) {
        super(activity);

        loadUrl(url);

        builder.setView(rootView);
    }

    /**
     * Returns null without building anything when activity is null. Otherwise the returned dialog
     * is already showing.
     */
    public static WebViewDialog create(@NonNull Activity activity, @NonNull String url, DialogListener dialogListener) {
        if (activity == null) {
            return null;
        } else {
            WebViewDialog dialog = new WebViewDialog(activity, url);
            dialog.setListener(dialogListener);
            dialog.show();
            return dialog;
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    private void loadUrl(String url) {
        if (url != null && !url.startsWith("http")  && !url.startsWith("HTTP") ) {
            this.url = "http://" + url;
        } else {
            this.url = url;
        }
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(layoutId, null, false);

        // 先创建,再配置
        forumView = new ForumView(this.url);
        // 显示头部条
        forumView.setShowHeadBar(true);

        // 配置论坛
        int maxCount = R.drawable.sdk_activity_web_view_title_bg;
        // Images and @ mentions are switched off in this forum configuration.
        ForumOptions options = new ForumOptions().setEnableImages(false).setEnableAt(false).setMaxCount(maxCount);
        forumView.setViewConfig(options);

        // 将论坛视图附加在视图上
        contentLayout = new RelativeLayout(activity);
        ViewParent parent = contentLayout.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(contentLayout);
        }

        rootView.addView(contentLayout);
        // 开启论坛
        forumView.createView(activity, contentLayout, 0, 0);
        // 设置关闭回调
        forumView.setCloseListener(new DialogCloseCallback(this));
    }

    public void hideKeyboard() {
        if (forumView != null) {
            forumView.pauseWebView();
        }
    }

    public void resumeForum() {
        if (forumView != null) {
            forumView.resumeWebView();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("ZMGameSDK WebViewDialog onActivityResult");
        if (forumView != null) {
            forumView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
