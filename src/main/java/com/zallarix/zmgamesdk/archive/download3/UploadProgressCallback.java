/*
 * Passes upload and zip progress from the dispatcher to the manager's listener, and does nothing
 * when no listener is set. Code 5 carries byte counts as JSON from ResumableUploadCallback. Code 6
 * carries the zip size from ZipSizeCallback in the second argument.
 */
package com.zallarix.zmgamesdk.archive.download3;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class UploadProgressCallback implements MessageCallback {
    final ArchiveUploadManager owner;
    UploadProgressCallback(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int arg1, int arg2, Object data) {
        StackLog.log("archive _arg1=" + arg1 + ",_arg2 =" + arg2);
        Logger.debug("archive ArchiveUploadMgr _arg1=" + arg1 + ",_arg2 =" + arg2);

        switch (arg1) {
        // 上传进度
        case 5:
            // Data of any other type is ignored without a message.
            if (data instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) data;
                try {
                    long currentSize = jsonObject.getLong("currentSize");
                    long totalSize = jsonObject.getLong("totalSize");
                    // The current size is capped at the total, so 1200 of 1000 is reported as 1000
                    // of 1000.
                    if (currentSize > totalSize) {
                        currentSize = totalSize;
                    }

                    if (owner.listener != null) {
                        owner.listener.onProgress(5, currentSize, totalSize);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        // 压缩大小
        case 6:
            if (owner.listener != null) {
                // Zip size has no total, so 0 is passed in its place.
                owner.listener.onProgress(6, arg2, 0);
            }
            break;
        default:
            break;
        }
    }
}
