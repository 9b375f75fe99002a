/*
 * Chrome client for the web activity that drives its progress views, its title and file uploads.
 * Progress below 100 updates loadingProgress; at 100 the progress views are hidden, and in
 * enterMode 0 the loading bar is hidden too. Received titles go to updateTitle. Each
 * openFileChooser overload ends in the two-argument one, which stores the callback on the activity
 * so the activity-result handling can answer it, then shows the chooser menu for images.
 */
package com.renletra.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renletra.misc.Logger;

class MyWebChromeClient extends WebChromeClient {
    final WithInputToolWebActivity activity;

    MyWebChromeClient(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.setProgress(newProgress * 1000);
        if (newProgress >= 100) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.loadingProgress.setVisibility(View.GONE);
            if (this.activity.enterMode == 0) {
                this.activity.loadingBar.setVisibility(View.GONE);
            }
        } else {
            this.activity.loadingProgress.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.updateTitle(title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        Logger.verbose("WebBrowser", "webViewOpt, receiveTouchIconUrl, url=" + url + ", precomposed=" + precomposed);
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        Logger.verbose("WebBrowser", "WebBroswerView, Android version 3.0-");
        // The one-argument form passes an empty accept type, which the two-argument form never
        // reads.
        this.openFileChooser(filePathCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        Logger.verbose("WebBrowser", "WebBroswerView, Android version 3.0+" + acceptType);
        this.activity.fileCallback = filePathCallback;
        // The page's accept type is only logged; the menu is always asked for images.
        this.activity.showFileChooserMenu("image/*");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Logger.verbose("WebBrowser", "WebBroswerView, Android version 4.1");
        // The capture argument is dropped; only the callback and accept type are passed on.
        this.openFileChooser(uploadMsg, acceptType);
    }
}
