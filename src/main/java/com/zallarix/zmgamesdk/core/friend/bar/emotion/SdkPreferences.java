/*
 * Thin wrapper over SharedPreferences. Each put commits synchronously, and each get returns a
 * fixed default for a missing key: null, 0 or the caller's value.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferences {

    private static SdkPreferences instance;

    /**
     * Double-checked lazy singleton on a fixed file name. The context from the first call is kept
     * and later contexts are ignored.
     */
    public static SdkPreferences getInstance(Context context) {

        if (instance == null) {
            synchronized (SdkPreferences.class) {
                if (instance == null) {
                    instance = new SdkPreferences(context);
                }
            }
        }
        return instance;
    }

    SharedPreferences prefs;

    private SdkPreferences(Context context) {
        this(context, "zm_game_sdk");
    }

    /**
     * Public, so a caller can open another file; mode 0 is Context.MODE_PRIVATE.
     */
    public SdkPreferences(Context context, String prefsFile) {
        prefs = context.getSharedPreferences(prefsFile, 0x0000);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defval) {
        return prefs.getBoolean(key, defval);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
