/*
 * Reloads currentUrl when the error view is tapped, hiding the error view first; with no web view
 * or an empty URL it only logs a warning.
 */
package com.zallarix.zmgamesdk.widget.webview;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ReloadClickListener
  implements View.OnClickListener
{
  final CommonWebView commonWebView;
  
  ReloadClickListener(CommonWebView commonWebView)
  {
    this.commonWebView = commonWebView;
  }
  
  public void onClick(View v)
  {
    if ((commonWebView.webView != null) && (!TextUtils.isEmpty(commonWebView.currentUrl)))
    {
      commonWebView.errorLayout.setVisibility(View.GONE);
      // Loads through the web view directly, bypassing CommonWebView.loadUrl and its showBlankPage
      // handling.
      commonWebView.webView.loadUrl(commonWebView.currentUrl);
    }
    else
    {
      Logger.warn("fail to reload url, webView is null?" + (commonWebView.webView == null) + ", url is emtpy?" + TextUtils.isEmpty(commonWebView.currentUrl));
    }
  }
}
