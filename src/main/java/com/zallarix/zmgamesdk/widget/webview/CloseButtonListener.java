/*
 * Handles taps on the close area: when a close callback is set, it first lets the page step back
 * in history and reports a close only when no step back was taken.
 */
package com.zallarix.zmgamesdk.widget.webview;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CloseButtonListener
  implements View.OnClickListener
{
  final CommonWebView commonWebView;
  
  CloseButtonListener(CommonWebView commonWebView)
  {
    this.commonWebView = commonWebView;
  }
  
  public void onClick(View v)
  {
    Logger.info("CommonWebView CloseRl onClick mIsShowCloseRl:" + commonWebView.showCloseButton);
    if ((commonWebView.closeCallback != null) && (commonWebView.showCloseButton))
    {
      // handleBack returns false only after it has destroyed the web view.
      boolean isClose = !commonWebView.handleBack(false);
      Logger.info("CommonWebView CloseRl onClick isClose:" + isClose);
      if (isClose) {
        commonWebView.closeCallback.onClose();
      }
    }
  }
}
