package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stands in for the obfuscated name of universal-image-loader's
 * com.nostra13.universalimageloader.core.DisplayImageOptions (a final class, so it is held here).
 */
public class d_2 {
    private final DisplayImageOptions options;

    public d_2(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
