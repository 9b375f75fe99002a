/*
 * Holds one shared DefaultContainerOptions instance and hands it out as a fallback ViewHost.
 */
package com.zallarix.zmgamesdk.account.view;

public class ContainerOptions {

    private static final ViewHost defaultOptions = new DefaultContainerOptions();

    public static ViewHost getDefault() {
        return defaultOptions;
    }
}
