package com.renletra.view;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renletra.misc.Logger;

class ForumView$MyWebChromeClient extends WebChromeClient {
    ForumView$MyWebChromeClient(ForumView view) {
        forumView = view;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        forumView.activity.setProgress(progress);
        // At 100 the page counts as loaded. loadingBar is hidden only while pattern is 0;
        // otherwise it keeps the visibility onPageStarted gave it.
        if(progress >= 100) {
            forumView.loadingProgressBar.setVisibility(View.INVISIBLE);
            forumView.progressBar.setVisibility(View.GONE);
            if(forumView.pattern == 0) {
                forumView.loadingBar.setVisibility(View.GONE);
            }
        } else {
            forumView.progressBar.setProgress(progress);
        }

        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        forumView.updateTitle(title);
        Logger.debug(ForumView.TAG, "MyWebChromeClient onReceivedTitle: " + title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        Logger.info(ForumView.TAG, "MyWebChromeClient webViewOpt, receiveTouchIconUrl, url=" + url + ", precomposed=" + precomposed);
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    /**
     * Both older overloads funnel into the two-argument form, which does the work. The
     * one-argument form passes an empty accept type.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Logger.info(ForumView.TAG, "MyWebChromeClient WebBroswerView, Android version 3.0-");
        this.openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        Logger.info(ForumView.TAG, "MyWebChromeClient WebBroswerView, Android version 3.0+" + acceptType);
        forumView.uploadCallback = uploadMsg;
        // acceptType is only logged; the menu is opened for images whatever the page asked for.
        forumView.showFileChooserMenu("image/*");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Logger.info(ForumView.TAG, "MyWebChromeClient WebBroswerView, Android version 4.1+");
        this.openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Logger.info(ForumView.TAG, "MyWebChromeClient WebBroswerView, Android version 5.0+");
        forumView.uploadCallbackLollipop = filePathCallback;
        forumView.showFileChooserMenu("image/*");
        // Returning true tells WebView the callback is kept, so ForumView's result handling is
        // expected to invoke it later.
        return true;
    }

    /**
     * Owner whose package-private widgets and upload callback fields this client reads and writes.
     */
    final ForumView forumView;
}
