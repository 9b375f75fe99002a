package com.zallarix.zmgamesdk.widget.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.UrlUtil;
import com.zallarix.zmgamesdk.core.misc.WebConstants;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.model.BridgeMessage;

import java.util.Iterator;

class MyWebViewClient
  extends WebViewClient
{
  final CommonWebView commonWebView;
  
  MyWebViewClient(CommonWebView commonWebView)
  {
    this.commonWebView = commonWebView;
  }
  
  public boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    boolean result = true;
    webView.requestFocus();
    
    Logger.info("CommonWebView shouldOverrideUrlLoading url:" + url);
    if ((webView instanceof MultiWebView))
    {
      MultiWebView multiWebView = (MultiWebView)webView;
      // bridge urls carry returned data or signal queued messages
      if (url.startsWith("yy://return/"))
      {
        // The page url-encodes its queue (encodeURIComponent), so it is decoded before parsing.
        multiWebView.handleReturnData(android.net.Uri.decode(UrlUtil.getReturnData(url)));
        return result;
      }
      if (url.startsWith("yy://"))
      {
        multiWebView.flushMessageQueue();
        return result;
      }
    }
    boolean override = false;
    WebLog.logWithUrl("WebViewClient: shouldOverrideUrlLoading", url);
    
    commonWebView.currentUrl = url;
    
    return override;
  }
  
  public void onPageFinished(WebView webView, String url)
  {
    WebLog.logWithUrl("WebViewClient: onPageFinished", url);
    
    commonWebView.startTimeout(false);
    // Only a fully loaded page (progress 100) hides progress, notifies LoadCallback and sets
    // pageFinished; the close area stays shown only if the error view is visible (0 is
    // View.VISIBLE).
    if (commonWebView.webView.getProgress() >= 100)
    {
      commonWebView.loadingProgress.setVisibility(View.INVISIBLE);
      commonWebView.progressLayout.setVisibility(View.GONE);
      if (commonWebView.loadCallback != null) {
        commonWebView.loadCallback.onPageLoaded();
      }
      commonWebView.pageFinished = true;
      if ((commonWebView.errorLayout != null) && (commonWebView.errorLayout.getVisibility() == 0)) {
        commonWebView.setCloseButtonVisible(true);
      } else {
        commonWebView.setCloseButtonVisible(false);
      }
    }
    // When showBlankPage is set and the finished URL equals loadingUrl, currentUrl becomes
    // "about:blank", so handleBack exits instead of going back.
    if ((commonWebView.showBlankPage) && (url != null) && (url.equals(commonWebView.loadingUrl))) {
      commonWebView.currentUrl = "about:blank";
    } else {
      commonWebView.currentUrl = url;
    }
    commonWebView.showBlankPage = false;
    WebLog.logWithUrl("onPageFinished", url);
    // Injected on every finished page, since each newly loaded page starts without the script.
    JsInjector.inject(webView, WebConstants.BRIDGE_JS);
    if ((webView instanceof MultiWebView))
    {
      MultiWebView multiWebView = (MultiWebView)webView;
      if (multiWebView.getStartUpMessageList() != null)
      {
        Iterator<?> iterator = multiWebView.getStartUpMessageList().iterator();
        while(iterator.hasNext())
        {
          BridgeMessage message = (BridgeMessage)iterator.next();
          multiWebView.dispatchMessage(message);
        }
        // Clearing the list means startup messages are dispatched on one finished page only.
        multiWebView.setStartUpMessageList(null);
      }
    }
  }
  
  public void onPageStarted(WebView webView, String url, Bitmap favicon)
  {
    WebLog.logWithUrl("WebViewClient: onPageStarted", url);
    
    commonWebView.errorLayout.setVisibility(View.GONE);
    commonWebView.progressLayout.setVisibility(View.VISIBLE);
    commonWebView.loadingProgress.setVisibility(View.VISIBLE);
    commonWebView.loadingProgress.setProgress(0);
    // The timeout captures the progress at this moment, and pageFinished stays false until a
    // finish at progress 100.
    commonWebView.startTimeout(true);
    commonWebView.pageFinished = false;
    commonWebView.setCloseButtonVisible(true);
  }
  
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
  {
    WebLog.logWithUrl("WebViewClient: onReceivedError", failingUrl);
    
    // Loading is stopped for every code, but -10 (ERROR_UNSUPPORTED_SCHEME) and -3
    // (ERROR_UNSUPPORTED_AUTH_SCHEME) go to the default handling without the error view.
    boolean viewIsPage = (errorCode != -10) && (errorCode != -3);
    
    commonWebView.webView.stopLoading();
    if (viewIsPage)
    {
      boolean isHandleError = false;
      if (commonWebView.loadCallback != null) {
        isHandleError = commonWebView.loadCallback.handleError();
      }
      if (!isHandleError)
      {
        ToastUtil.show(R.string.network_error);
        commonWebView.loadingProgress.setVisibility(View.INVISIBLE);
        commonWebView.progressLayout.setVisibility(View.GONE);
        commonWebView.errorLayout.setVisibility(View.VISIBLE);
        commonWebView.setCloseButtonVisible(true);
      }
    }
    else
    {
      super.onReceivedError(webView, errorCode, description, failingUrl);
    }
  }
  
  public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error)
  {
    WebLog.log("WebViewClient: onReceivedSslError");
    
    // Cancelling the handler aborts the load of a page with a certificate error; this method shows
    // no error view.
    handler.cancel();
  }
}
