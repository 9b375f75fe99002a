/*
 * Reacts to message type 4 as a load failure, giving the host LoadCallback the first chance
 * through handleError. If no callback is set or it returns false, the progress views are hidden, a
 * network-error toast is shown, the error view appears and the close area is shown if enabled.
 */
package com.zallarix.zmgamesdk.widget.webview;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class LoadMessageHandler
  implements MessageCallback
{
  final CommonWebView commonWebView;
  
  LoadMessageHandler(CommonWebView commonWebView)
  {
    this.commonWebView = commonWebView;
  }
  
  public void onMessage(int msgType, int what, Object jsonArray)
  {
    // Other message types fall through and are ignored.
    switch (msgType)
    {
    case 4: 
      Logger.error("MSG_WHAT_LOAD_URL, url: " + commonWebView.currentUrl);
      boolean isHandleError = false;
      if (commonWebView.loadCallback != null) {
        isHandleError = commonWebView.loadCallback.handleError();
      }
      if (!isHandleError)
      {
        commonWebView.loadingProgress.setVisibility(View.INVISIBLE);
        commonWebView.progressLayout.setVisibility(View.GONE);
        ToastUtil.show(R.string.network_error);
        commonWebView.errorLayout.setVisibility(View.VISIBLE);
        commonWebView.setCloseButtonVisible(true);
      }
      break;
    }
  }
}
