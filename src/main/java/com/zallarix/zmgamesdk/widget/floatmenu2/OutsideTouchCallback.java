package com.zallarix.zmgamesdk.widget.floatmenu2;

/**
 * Told when the user touches outside an open float window.
 */
public interface OutsideTouchCallback {
    void onOutsideTouch();
}
