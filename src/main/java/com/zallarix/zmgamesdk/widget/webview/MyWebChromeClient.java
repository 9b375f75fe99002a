/*
 * Mirrors load progress into CommonWebView's progress views and logs page console output. Every
 * progress update cancels the pending load timeout, so a page that keeps reporting progress does
 * not trigger the 10-second failure.
 */
package com.zallarix.zmgamesdk.widget.webview;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class MyWebChromeClient
  extends WebChromeClient
{
  private android.webkit.WebChromeClient.CustomViewCallback mCustomViewCallback;
  
  MyWebChromeClient(CommonWebView commonWebView)
  {
    this.commonWebView = commonWebView;
  }
  
  public void onProgressChanged(WebView webView, int progress)
  {
    // At 100 the progress bar and its layout are hidden instead of updated; below 100 only the
    // bar's value changes.
    if (progress >= 100)
    {
      Logger.info("WebBrowserView, MyWebChromeClient, progress=" + progress);
      commonWebView.loadingProgress.setVisibility(View.INVISIBLE);
      commonWebView.progressLayout.setVisibility(View.GONE);
      onReceivedTitle(webView, webView.getTitle());
    }
    else
    {
      commonWebView.loadingProgress.setProgress(progress);
    }
    commonWebView.cancelTimeout();
    super.onProgressChanged(webView, progress);
  }
  
  public void onReceivedTitle(WebView webView, String title)
  {
    super.onReceivedTitle(webView, title);
  }
  
  public boolean onConsoleMessage(ConsoleMessage consoleMessage)
  {
    Logger.info("onConsoleMessage:" + consoleMessage.message());
    
    // Returning true marks the console message as handled once it is logged.
    return true;
  }
  
  final CommonWebView commonWebView;
}
