package com.zallarix.sdk.channel.core;

/**
 * Lets code outside this package build the bundle of a configuration.
 */
public class ConfigurationCompat {

    public static ConfigBundle generateBundle(Configuration configuration) {
        return configuration.createBundle();
    }
}
