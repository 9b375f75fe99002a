/*
 * Holds one process-wide ProgressControl: configure may replace it from a ConfigBundle under the
 * displayDevice key, and getDisplay falls back to a lazily created ProgressDisplay when none has
 * been set.
 */
package com.zallarix.sdk.channel.compat.utils.progress;

import com.zallarix.sdk.channel.core.ConfigBundle;

/**
 * 可配置的DisplayProvider
 * <p>
 * - 可以通过ConfigBundle指定display的实例
 */
public class DisplayProvider {

    private static ProgressControl instance = null;

    public static void configure(ConfigBundle configBundle) {
        // The current instance is passed as the fallback argument.
        instance = configBundle.getObject("displayDevice", ProgressControl.class, instance);
    }

    /**
     * 获取注册的display，默认使用{@link ProgressDisplay}
     *
     * @return the display
     */
    public static ProgressControl getDisplay() {
        if (instance != null) {
            return instance;
        } else {
            instance = new ProgressDisplay();
            return instance;
        }
    }
}
