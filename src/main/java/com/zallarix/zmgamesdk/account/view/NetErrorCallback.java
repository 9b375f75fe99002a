/*
 * Receives the user's choice from a NetErrorView: retry or cancel.
 */
package com.zallarix.zmgamesdk.account.view;

public interface NetErrorCallback {
    void onRetry();

    void onCancel();
}
