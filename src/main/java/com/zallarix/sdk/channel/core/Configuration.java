package com.zallarix.sdk.channel.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道SDK的配置, 通过{@link #addProperty(String, Object)}添加配置项
 */
public class Configuration {

    private final Map<String, Object> properties = new HashMap<>();

    public Configuration() {
    }

    /**
     * 添加配置项, 同名的配置项会被覆盖
     *
     * @param key   key
     * @param value value
     */
    public void addProperty(String key, Object value) {
        properties.put(key, value);
    }

    /**
     * Each call takes a copy, so later addProperty calls don't change a bundle already made.
     */
    ConfigBundle createBundle() {
        return new ConfigBundle(properties);
    }
}
