/*
 * Builds a record whose fields are sent as a JSON body. withParams adds fields as key/value pairs.
 * getBody first adds the send-time fields, then copies every field into a new JSONObject.
 */
package com.zallarix.zmgamesdk.core.net.report.packer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** A record posted as JSON to url (empty: the report url). */
public class PostPacker extends Packer {

    private final String url;

    PostPacker(boolean async, String url) {
        super(async);
        // A null url is stored as empty, so getUrl never returns null.
        this.url = url == null ? "" : url;
    }

    public PostPacker withParams(String... keyValues) {
        // With an odd number of arguments, the last key has no value and is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(keyValues[i], keyValues[i + 1]);
        }
        return this;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getBody() {
        putSendTimeFields();
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.put(e.getKey(), e.getValue());
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        return body;
    }
}
