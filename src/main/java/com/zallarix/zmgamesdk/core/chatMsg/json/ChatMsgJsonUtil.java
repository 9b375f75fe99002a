package com.zallarix.zmgamesdk.core.chatMsg.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Builds the stored form of a message: a UTF-8 JSON array of span objects, the same form the
 * chat protocols receive. Plain text becomes one span of type 1.
 */
public class ChatMsgJsonUtil {

    public static byte[] toBytes(String text) {
        JSONObject span = new JSONObject();
        try {
            span.put("span_type", 1);
            span.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonToBytes(span);
    }

    public static byte[] jsonToBytes(JSONObject jsonObject) {
        JSONArray spans = new JSONArray();
        spans.put(jsonObject);
        return spans.toString().getBytes(StandardCharsets.UTF_8);
    }
}
