/*
 * Bridge handler that answers each call with the data it received, unchanged.
 */
package com.zallarix.zmgamesdk.widget.webview;

import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

public class EchoBridgeHandler
  implements JsHandler
{
  @Override
  public void handle(String data, JsCallback callback)
  {
    if (callback != null) {
      callback.onCallBack(data);
    }
  }
}
