/*
 * Callback with no arguments, fired when an event is triggered.
 */
package com.renletra.misc;

public interface VoidListener {
    void onTriggered();
}
