/*
 * Tells an owner that an upload session has ended, so it can let it go.
 */
package com.zallarix.zmgamesdk.archive.upload;

public interface UploadCallback {
    void onComplete();
}
