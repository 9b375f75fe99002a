package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stands in for the obfuscated name of universal-image-loader's
 * com.nostra13.universalimageloader.core.ImageLoaderConfiguration (a final class, so it is held
 * here). The code only declares fields of this type.
 */
public class g_2 {
    private final ImageLoaderConfiguration configuration;

    public g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public ImageLoaderConfiguration getConfiguration() {
        return configuration;
    }
}
