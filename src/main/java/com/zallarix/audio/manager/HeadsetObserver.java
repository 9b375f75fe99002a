/*
 * Empty interface; AudioCallManager declares a field of this type.
 */
package com.zallarix.audio.manager;

public interface HeadsetObserver {
}
