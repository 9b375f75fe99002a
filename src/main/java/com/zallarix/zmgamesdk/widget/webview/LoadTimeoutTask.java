/*
 * Runs once on the Timer thread when no progress update or page finish has cancelled it within 10
 * seconds, posting the failure message unless the progress captured at scheduling was already 100,
 * and then cancels its own timer.
 */
package com.zallarix.zmgamesdk.widget.webview;

import java.util.TimerTask;

class LoadTimeoutTask
  extends TimerTask
{
  final CommonWebView commonWebView;
  final int progress;
  
  LoadTimeoutTask(CommonWebView commonWebView, int progress)
  {
    this.commonWebView = commonWebView;
    this.progress = progress;
  }
  
  public void run()
  {
    if ((commonWebView.webView != null) && (progress < 100) && (commonWebView.messageHandler != null)) {
      commonWebView.messageHandler.sendMessage(0, 4, 0, null);
    }
    commonWebView.cancelTimeout();
  }
}
