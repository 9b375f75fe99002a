/*
 * Callbacks for the archive error panel's two buttons, retry and reconnect.
 */
package com.zallarix.zmgamesdk.archive.ui;

public interface ArchiveErrorListener {

    void onRetry();

    void onReconnect();
}
