/*
 * Shows the service terms in a web view with reject and agree buttons and reports the choice
 * through a ResultCallback. Agree starts disabled and is enabled only when a page finishes
 * loading; a failed remote load falls back one time to a local asset page, handled in
 * ServiceTermsLoadCallback. Both button listeners close the view through the host, then call and
 * clear the callback, so later taps cannot report again.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

/**
 * 用户注册协议
 */
public class ServiceTermsView extends BaseView {

    // 控件布局
    private static final int LAYOUT_ID = R.layout.view_terms_of_service_confirm;

    /**
     * 创建此对象
     * @param callback 回调
     * @return 用户协议视图
     */
    public static ServiceTermsView newInstance(ResultCallback callback) {
        return new ServiceTermsView(callback);
    }

    // 结果回调接口
    ResultCallback callback = null;

    // 拒绝按钮
    private TextView rejectView = null;

    // 同意按钮
    private TextView agreeView = null;

    // 注册文档显示控件
    CommonWebView webView = null;

    // 只用一次
    boolean fallbackUsed = false;

    // 私有构造器
    private ServiceTermsView(ResultCallback callback) {
        super(LAYOUT_ID);
        this.callback = callback;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        // 初始化控件
        rejectView = (TextView) findView(R.id.rejectTv);
        agreeView = (TextView) findView(R.id.agreeTv);
        webView = (CommonWebView) findView(R.id.webViewLayout);

        // 绑定监听事件
        bindListeners();

        ImageView imageView = (ImageView) findView(R.id.ivLogo);
        imageView.setImageResource(R.drawable.zm_sdk_label_logo_small);

        // 默认禁用按钮
        setAgreeEnabled(false);

        webView.useCacheFirst();

        // 加载服务条款页面
        String url = UrlConfig.getServiceGameUrl();
        // Listeners, including the load callback, are bound and agree is disabled before this load
        // starts, so an early load result is neither missed nor overridden.
        webView.loadUrl(url);
        return getRootView();
    }

    // 绑定事件
    private void bindListeners() {
        // 拒绝按钮
        rejectView.setOnClickListener(new RejectClickListener(this));

        // 同意
        agreeView.setOnClickListener(new AgreeClickListener(this));

        // web请求监听
        webView.setLoadCallback(new ServiceTermsLoadCallback(this));
    }

    void setAgreeEnabled(boolean enable) {
        // agreeView is null before createView runs; the check makes earlier calls do nothing.
        if (agreeView != null) {
            agreeView.setEnabled(enable);
        }
    }

    @Override
    public void releaseViews() {
        // The web view is destroyed before the base releases the views; if createView never ran,
        // it is still null and is skipped.
        if (webView != null) {
            webView.destroyWebView();
        }
        super.releaseViews();
    }
}
