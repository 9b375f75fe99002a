/*
 * Receives the new display width in pixels from ScreenWidthWatcher.
 */
package com.zallarix.zmgamesdk.core.misc;

public interface WidthChangeListener {
    void onWidthChanged(int width);
}
