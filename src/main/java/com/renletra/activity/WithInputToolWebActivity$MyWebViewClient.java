/*
 * Page-load client for the web activity that keeps its currentUrl, progress views, loading bar,
 * refresh prompt and title in step with the WebView. A page start shows the progress views; a page
 * finish hides them once progress reaches 100 and updates the title from the WebView. Errors with
 * codes other than -10 and -3 replace the page with about:blank and show the refresh prompt, while
 * those two codes go to the base class. SSL errors are left to the user through a dialog.
 */
package com.renletra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.zallarix.zmgamesdk.R;
import com.renletra.misc.Logger;
import com.renletra.misc.SdkWebViewClient;

class MyWebViewClient extends SdkWebViewClient {
    final WithInputToolWebActivity activity;

    public MyWebViewClient(WithInputToolWebActivity activity, WebView webview) {
        super(webview);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // currentUrl records the requested URL whatever the base class then decides about the
        // load.
        this.activity.currentUrl = url;
        view.requestFocus();
        Logger.verbose("WebBrowser", "webViewOpt, pageOverride, url=" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The progress views are hidden here only if the WebView reports 100; otherwise the chrome
        // client hides them when progress reaches 100.
        if (this.activity.webView.getProgress() >= 100) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.loadingProgress.setVisibility(View.GONE);
        }

        // Unlike the progress views, the loading bar is hidden in enterMode 0 whatever the
        // progress is.
        if (this.activity.enterMode == 0) {
            this.activity.loadingBar.setVisibility(View.GONE);
        }

        this.activity.currentUrl = url;
        String title = this.activity.webView.getTitle();
        this.activity.updateTitle(title);
        Logger.verbose("WebBrowser", "webViewOpt, pageFinished, progress=" + this.activity.webView.getProgress() + ", url=" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The about:blank load that onReceivedError starts keeps the refresh prompt it shows.
        if (!"about:blank".equals(url)) {
            this.activity.refreshLayout.setVisibility(View.GONE);
        }
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // Progress restarts at 0 so a new load doesn't show the previous page's value.
        this.activity.loadingProgress.setProgress(0);
        this.activity.loadingProgress.setVisibility(View.VISIBLE);
        this.activity.loadingBar.setVisibility(View.VISIBLE);
        Logger.verbose("WebBrowser", "webViewOpt, pageStart, url=" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        boolean isNetworkError = errorCode != -10 && errorCode != -3;
        if (isNetworkError) {
            this.activity.showMessage(this.activity.getString(R.string.network_error));
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.loadingProgress.setVisibility(View.GONE);
            // The blank page replaces whatever the failed load left on screen, and the refresh
            // prompt is then shown over it.
            this.activity.webView.loadUrl("about:blank");
            this.activity.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        Logger.verbose("WebBrowser", "webViewOpt, pageError, errorCode=" + errorCode + ", desc=" + description + ", url=" + failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        Logger.debug("WebBrowser", "SslError " + error.toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.ssl_error);
        // Both buttons get this client and the handler; dismissing the dialog without a button
        // cancels the request as well.
        builder.setPositiveButton(R.string.ssl_continue, new SslProceedListener(this, handler));
        builder.setNegativeButton(R.string.ssl_cancel, new SslCancelListener(this, handler));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancel();
            }
        });
        builder.create().show();
    }
}
