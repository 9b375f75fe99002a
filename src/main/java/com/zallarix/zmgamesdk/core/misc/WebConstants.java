package com.zallarix.zmgamesdk.core.misc;

/** Constants of the SDK's web pages. */
public class WebConstants {

    /**
     * The page side of the web bridge, injected when a page has loaded. It defines
     * window.WebViewJavascriptBridge: registerHandler(name, fn), callHandler(name, data, cb),
     * send(data, cb). Messages to the app are queued; the page signals them by loading
     * "yy://__QUEUE_MESSAGE__/", the app then runs WebViewJavascriptBridge._fetchQueue(), which
     * hands the queue over as "yy://return/_fetchQueue/&lt;url-encoded JSON array&gt;". Messages
     * from the app come in through WebViewJavascriptBridge._handleMessageFromNative(json); a
     * handler's answer goes back as a message carrying responseId. A "WebViewJavascriptBridgeReady"
     * event tells the page the bridge is there.
     */
    public static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},seq=1,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function post(msg,cb){if(cb){var id='cb_'+(seq++)+'_'+new Date().getTime();"
            + "callbacks[id]=cb;msg.callbackId=id;}queue.push(msg);frame.src='yy://__QUEUE_MESSAGE__/';}"
            + "function fetchQueue(){var s=JSON.stringify(queue);queue=[];"
            + "frame.src='yy://return/_fetchQueue/'+encodeURIComponent(s);}"
            + "function fromNative(json){var msg=typeof json==='string'?JSON.parse(json):json;"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){cb(msg.responseData);"
            + "delete callbacks[msg.responseId];}return;}"
            + "var reply=null;if(msg.callbackId){var cid=msg.callbackId;"
            + "reply=function(data){post({responseId:cid,responseData:data});};}"
            + "var h=msg.handlerName?handlers[msg.handlerName]:handlers._default;"
            + "if(h){h(msg.data,reply);}else if(reply){reply(null);}}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(fn){handlers._default=fn;},"
            + "callHandler:function(name,data,cb){post({handlerName:name,data:data},cb);},"
            + "send:function(data,cb){post({data:data},cb);},"
            + "_fetchQueue:fetchQueue,_handleMessageFromNative:fromNative};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";
}
