/*
 * Creates one EmotionConverter for the given activity and hands out that same instance.
 */
package com.renletra.emotion;

import android.app.Activity;

/**
 * Emoticon support of one screen.
 */
public class EmotionHelper {
    private final EmotionConverter converter;

    public EmotionHelper(Activity activity) {
        converter = new EmotionConverter(activity);
    }

    public EmotionConverter getConverter() {
        return converter;
    }
}
