/*
 * Callback that takes an ArchiveEvent, carrying code and data, through onFailure.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.archive.sync2.ArchiveEvent;

public interface ArchiveFailureListener {
    void onFailure(ArchiveEvent event);
}
