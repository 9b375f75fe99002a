/*
 * Plain holder for one bridge message; ResponseCallback fills only responseId and responseData
 * when it builds a reply.
 */
package com.renletra.misc;

public class BridgeMessage {
    private static final String TAG = BridgeMessage.class.getSimpleName();
    public Object payload = null;
    public String handlerName = null;
    public String callbackId = null;
    public String responseId = null;
    public Object responseData = null;
}
