/*
 * Callbacks that ConnectFailView sends for its retry, help and close buttons.
 */
package com.zallarix.zmgamesdk.account.view;

public interface ConnectFailListener {
    public void onRetry();

    public void onHelp();

    public void onClose();
}
