/*
 * Keeps ForumView's loading overlays, current URL and title in step with page navigation, and
 * handles load and certificate errors. onPageStarted shows the progress widgets and loading bar,
 * and onPageFinished hides them once WebView reports full progress and then refreshes the title.
 * shouldOverrideUrlLoading records the URL before deferring to SdkWebViewClient. On a network
 * error the page is replaced by about:blank and the refresh prompt is shown; onPageStarted leaves
 * that prompt visible for the blank load. Certificate errors are put to the user in a dialog whose
 * buttons and cancel act on the SslErrorHandler.
 */
package com.renletra.view;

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
import com.renletra.widget.CCToast;

class ForumView$MyWebViewClient extends SdkWebViewClient {
    public ForumView$MyWebViewClient(ForumView view, WebView webView) {
        super(webView);
        forumView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Records the requested target before the base class decides how to load it, so currentUrl
        // reflects the latest requested navigation.
        forumView.currentUrl = url;
        view.requestFocus();
        Logger.info(this.tag, "webViewOpt, pageOverride, url=" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The overlays hide here only at full progress; below 100,
        // MyWebChromeClient.onProgressChanged hides them once it reaches 100.
        if(forumView.webView.getProgress() >= 100) {
            forumView.loadingProgressBar.setVisibility(View.INVISIBLE);
            forumView.progressBar.setVisibility(View.GONE);
        }

        // With pattern 0 the loading bar goes on every finish, even when progress is still below
        // 100.
        if(forumView.pattern == 0) {
            Logger.info(this.tag, "webViewOpt, pageFinished loading bar GONE");
            forumView.loadingBar.setVisibility(View.GONE);
        }

        forumView.currentUrl = url;
        // Passes WebView's own title. updateTitle would fall back to it anyway when null, and it
        // drops blank or URL-like titles.
        String title = forumView.webView.getTitle();
        forumView.updateTitle(title);
        Logger.info(this.tag, "webViewOpt, pageFinished, progress=" + forumView.webView.getProgress() + ", url=" + url + ", pattern=" + forumView.pattern);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Every page start resets the overlays: the refresh prompt is hidden (except for the
        // about:blank load shown after an error) and progress restarts at 0 and is shown.
        if(!"about:blank".equals(url)) {
            forumView.refreshLayout.setVisibility(View.GONE);
        }
        forumView.loadingProgressBar.setVisibility(View.VISIBLE);
        forumView.progressBar.setProgress(0);
        forumView.progressBar.setVisibility(View.VISIBLE);
        forumView.loadingBar.setVisibility(View.VISIBLE);
        Logger.info(this.tag, "webViewOpt, pageStart, url=" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Codes -10 and -3 are passed to the base class; every other code is treated as a network
        // failure.
        boolean neterror = errorCode != -10 && errorCode != -3;
        if(neterror) {
            (new CCToast(forumView.activity)).show(forumView.activity.getString(R.string.network_error));
            forumView.loadingProgressBar.setVisibility(View.INVISIBLE);
            forumView.progressBar.setVisibility(View.GONE);
            // Loading about:blank fires onPageStarted with that URL. That is why onPageStarted
            // skips hiding refreshLayout for it, so the prompt shown next stays up.
            forumView.webView.loadUrl("about:blank");
            forumView.refreshLayout.setVisibility(View.VISIBLE);
            // The head bar is forced visible here even when showHeadBar was false.
            forumView.headBar.setVisibility(View.VISIBLE);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        Logger.info(this.tag, "webViewOpt, pageError, errorCode=" + errorCode + ", desc=" + description + ", url=" + failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        Logger.log(this.tag, "SslError " + error.toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(forumView.activity);
        builder.setMessage(R.string.ssl_error);
        // The positive and negative buttons pass the handler to their listener classes. Cancelling
        // the dialog by other means, such as the back key, calls handler.cancel().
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

    final ForumView forumView;
}
