package com.zallarix.zmgamesdk.core.friend;

import java.util.HashMap;

/**
 * Named values handed to a tab of the friend window when it is opened, e.g. "hashkey".
 */
public class FriendParams {
    private final HashMap<String, String> params = new HashMap<>();

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
