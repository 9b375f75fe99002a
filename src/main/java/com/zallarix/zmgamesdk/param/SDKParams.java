package com.zallarix.zmgamesdk.param;

import java.util.HashMap;

/**
 * The settings a game hands to ZMGameSDK.initSDK, by key (key_project_id, key_project_name,
 * key_archive_path, key_game_callback, ...).
 */
public class SDKParams {
    private final HashMap<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /** The value under key, or defaultValue when the key was never put. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        if (!values.containsKey(key)) {
            return defaultValue;
        }
        return (T) values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }
}
