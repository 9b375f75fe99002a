/*
 * Declares typed settings access under string keys: string, float and boolean setters and getters,
 * each getter taking a fallback value, and isPreferenceSet to test whether a key exists.
 */
package com.selrarix.base;

/**
 * Persistent key/value settings offered to the engine.
 */
public interface IPreferences {
    boolean isPreferenceSet(String key);

    void setPreference(String key, String value);

    void setPreference(String key, float value);

    void setPreference(String key, boolean value);

    String getPreference(String key, String defaultValue);

    float getPreference(String key, float defaultValue);

    boolean getPreference(String key, boolean defaultValue);
}
