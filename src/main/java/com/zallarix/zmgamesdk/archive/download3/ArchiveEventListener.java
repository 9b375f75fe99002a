/*
 * Callback that receives each archive event as an ArchiveEvent through onEvent.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.archive.sync2.ArchiveEvent;

public interface ArchiveEventListener {

    void onEvent(ArchiveEvent event);
}
