/*
 * Receives the WebViewFileChooseMenu result: 1 photo select, 2 take photo, -1 none.
 */
package com.renletra.widget;

public interface OnChooseListener {
    void onChosen(int selectedIndex);
}
