/*
 * Holds one bridge message as five nullable strings and converts it to and from the JSON the
 * page's bridge uses. toJson builds one object, which MultiWebView.dispatchMessage escapes and
 * sends to the page. parseList turns the page's fetched queue, a JSON array, into messages that
 * the dispatcher hands to handlers. A message with a callbackId waits for an answer, and one with
 * a responseId answers an earlier callbackId.
 */
package com.zallarix.zmgamesdk.widget.webview.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the JS bridge, as exchanged with the page's WebViewJavascriptBridge in JSON:
 * a call (handlerName, data, callbackId) or a response (responseId, responseData).
 */
public class BridgeMessage {
    /**
     * These key names are shared by toJson and parseList, so renaming one changes both directions
     * of the bridge.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String HANDLER_NAME = "handlerName";
    private static final String DATA = "data";

    /**
     * Each field stays null until it is set. A null field is left out of toJson's output, and from
     * parseList it means the key was absent or JSON null.
     */
    private String callbackId;
    private String responseId;
    private String responseData;
    private String handlerName;
    private String data;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Only the fields that are set are written.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        // putOpt declares the checked JSONException, so it must be caught. With a constant key and
        // only String values, nothing here makes it throw.
        try {
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
            json.putOpt(RESPONSE_ID, responseId);
            json.putOpt(RESPONSE_DATA, responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Parses the page's message queue, a JSON array of messages. Returns an empty list for
     * malformed JSON.
     */
    public static List<BridgeMessage> parseList(String json) {
        List<BridgeMessage> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            // getJSONObject throws for an element that is not an object, which ends the loop. The
            // messages already added are still returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                BridgeMessage message = new BridgeMessage();
                // Every field goes through optString, so a missing key and a JSON null both leave
                // the field null, while an empty string stays empty.
                message.callbackId = optString(item, CALLBACK_ID);
                message.responseId = optString(item, RESPONSE_ID);
                message.responseData = optString(item, RESPONSE_DATA);
                message.handlerName = optString(item, HANDLER_NAME);
                message.data = optString(item, DATA);
                list.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * item.optString on its own would give a string for a JSON null, so has and isNull are checked
     * first. A non-string value such as 5 comes back as its text, "5".
     */
    private static String optString(JSONObject item, String key) {
        return item.has(key) && !item.isNull(key) ? item.optString(key) : null;
    }
}
