/*
 * Callback that receives each CloudArchiveResult from CloudArchiveDetector.
 */
package com.zallarix.zmgamesdk.archive.sync;

public interface CloudArchiveListener {

    void onDetectResult(CloudArchiveResult result);

}
