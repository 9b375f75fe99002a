/*
 * Wraps its own copy of the given map, so later changes to that map don't show through.
 */
package com.zallarix.sdk.channel.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置的只读视图
 * <p>
 * A missing key, or a value of another type, gives the default.
 */
public class ConfigBundle {

    private final Map<String, Object> properties;

    ConfigBundle(Map<String, Object> properties) {
        this.properties = new HashMap<>(properties);
    }

    /**
     * isInstance is false for null, so a key stored with a null value also gives defaultValue.
     */
    public <T> T getObject(String key, Class<T> clazz, T defaultValue) {
        Object value = properties.get(key);
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getObject(key, Boolean.class, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getObject(key, String.class, defaultValue);
    }
}
