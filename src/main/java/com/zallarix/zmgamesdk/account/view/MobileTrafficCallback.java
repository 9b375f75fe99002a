/*
 * Callback a MobileTrafficView uses for its size hint and its two buttons.
 */
package com.zallarix.zmgamesdk.account.view;

public interface MobileTrafficCallback {
    void onContinue();

    void onCancel();

    long getFileSize();
}
