/*
 * Password-recovery page that loads UrlConfig.getPasswordUrl() into a CommonWebView and exposes a
 * JavaScript bridge to it. Each registered handler keeps a reference to this view and uses its
 * package-private fields: account is sent to the page, closeAllowed is written by the page and
 * read in onBack, and webView supplies context and screen position. onShow and onHide call the
 * host's setCancelable with true and false, which in PageContainer starts and stops the
 * soft-keyboard monitor.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class ForgetPasswordView extends SimpleAccountView {

    private static final int layoutId = R.layout.view_forget_password;

    /**
     * Never null: setAccount maps a null argument to the empty string.
     */
    String account = "";

    /**
     * When false, onBack skips the web view's own back handling; ShouldCloseWebViewJsHandler
     * writes it.
     */
    boolean closeAllowed = true;

    CommonWebView webView = null;

    public static ForgetPasswordView newInstance() {
        return new ForgetPasswordView();
    }

    public static ForgetPasswordView newInstanceWithAccount(String account) {
        ForgetPasswordView instance = newInstance();
        instance.setAccount(account);
        return instance;
    }

    private ForgetPasswordView() {
        super(layoutId);
    }

    private void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        webView = (CommonWebView) findView(R.id.webViewLayout);

        registerJsHandlers();

        setTitleRes(R.string.forget_password);
        webView.useCacheFirst();
        String url = UrlConfig.getPasswordUrl();
        webView.loadUrl(url);

        return getRootView();
    }

    private void registerJsHandlers() {
        webView.registerHandler("zmg_w2cGetAccount", new GetAccountJsHandler(this));
        webView.registerHandler("zmg_w2cGetAccout", new GetAccountAltJsHandler(this));
        webView.registerHandler("zmg_w2cShouldCloseWebView", new ShouldCloseWebViewJsHandler(this));
        webView.registerHandler("zmg_w2cScrollWhenKeyboardShow", new ScrollWhenKeyboardShowJsHandler(this));
        webView.registerHandler("zmg_w2cGetClientNetState", new GetClientNetStateJsHandler(this));
        webView.registerHandler("zmg_w2cShowWebPage", new WebPageBridge(this));
    }

    @Override
    public void onShow() {
        super.onShow();
        getHost().setCancelable(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        getHost().setCancelable(false);
    }

    @Override
    protected void onBack() {
        // With closeAllowed true, the web view gets the first chance through handleBack(false) and
        // the parent's onBack runs only if that returns false; with closeAllowed false, back goes
        // straight to the parent.
        if (!closeAllowed || !webView.handleBack(false)) {
            super.onBack();
        }
    }

    @Override
    public void releaseViews() {
        // The web view is destroyed before the parent releases the rest; the null check covers a
        // view whose createView never ran.
        if (webView != null)
            webView.destroyWebView();
        super.releaseViews();
    }
}
