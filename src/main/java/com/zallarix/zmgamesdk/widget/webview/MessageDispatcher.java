/*
 * Routes each message in the JSON queue passed to onCallBack. A message with a response id
 * completes a native-side request: the matching callback in webView.responseCallbacks runs once
 * and is removed. Any other message goes to the handler registered under its handler name, or to
 * webView.defaultHandler when no name is given, together with a callback that answers the page
 * when a callback id was supplied.
 */
package com.zallarix.zmgamesdk.widget.webview;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;
import com.zallarix.zmgamesdk.widget.webview.model.BridgeMessage;

import java.util.List;

class MessageDispatcher
  implements JsCallback
{
  final MultiWebView webView;
  
  MessageDispatcher(MultiWebView webView)
  {
    this.webView = webView;
  }
  
  @Override
  public void onCallBack(String messageJson)
  {
    Logger.info("MultiWebView onCallBack:" + messageJson);
    List<BridgeMessage> list = BridgeMessage.parseList(messageJson);
    // A null or empty parse result dispatches nothing.
    if ((list != null) && (list.size() != 0))
    {
      for (int size = list.size(), i = 0; i < size; i++)
      {
        BridgeMessage msg = list.get(i);
        String callbackId = msg.getResponseId();
        // a response to a message sent from the native side
        if (!TextUtils.isEmpty(callbackId))
        {
          JsCallback callback = (JsCallback)webView.responseCallbacks.get(callbackId);
          String data = msg.getResponseData();
          // A response with no registered callback is dropped; removing the entry after the call
          // keeps each callback single-use.
          if (callback != null)
          {
            callback.onCallBack(data);
            webView.responseCallbacks.remove(callbackId);
          }
        }
        else
        {
          JsCallback coallbackorresponder;
          String jsCallback = msg.getCallbackId();
          // Without a callback id the handler gets a no-op callback, so handlers always receive a
          // non-null callback.
          if (!TextUtils.isEmpty(jsCallback)) {
            coallbackorresponder = new JsCallbackResponder(this, jsCallback);
          } else {
            coallbackorresponder = new NoOpCallback(this);
          }
          JsHandler jsHandler;
          if (!TextUtils.isEmpty(msg.getHandlerName())) {
            jsHandler = (JsHandler)webView.messageHandlers.get(msg.getHandlerName());
          } else {
            jsHandler = webView.defaultHandler;
          }
          // An unknown handler name, or a missing default handler, drops the message without
          // notice.
          if (jsHandler != null) {
            jsHandler.handle(msg.getData(), coallbackorresponder);
          }
        }
      }
    }
  }
}
