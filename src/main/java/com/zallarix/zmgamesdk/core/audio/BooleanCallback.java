/*
 * Single-method callback that hands back one true or false outcome.
 */
package com.zallarix.zmgamesdk.core.audio;

public interface BooleanCallback {

    void onResult(boolean result);
}
