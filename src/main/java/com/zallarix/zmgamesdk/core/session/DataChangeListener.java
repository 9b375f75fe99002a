package com.zallarix.zmgamesdk.core.session;

/**
 * Receives onDataChanged from NotifyAllRunnable for each observer registered on
 * ChatSessionManager.
 */
public interface DataChangeListener {

    /**
     * This call-back method is called when data source changed.
     */
    void onDataChanged();
}
