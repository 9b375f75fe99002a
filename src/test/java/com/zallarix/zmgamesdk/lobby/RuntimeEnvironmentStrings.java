/*
 * Resolves string resource ids through the Robolectric application, so tests can compare shown
 * text with resources.
 */
package com.zallarix.zmgamesdk.lobby;

import org.robolectric.RuntimeEnvironment;

final class RuntimeEnvironmentStrings {
    private RuntimeEnvironmentStrings() {
    }

    static String get(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
