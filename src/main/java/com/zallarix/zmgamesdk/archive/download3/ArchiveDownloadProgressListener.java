/*
 * Turns progress messages into onProgress calls on the owner's callback. Code 6 carries a
 * JSONObject with currentSize and totalSize, and code 7 marks completion and is reported as 1 of
 * 1. Other codes, non-JSON payloads and a missing callback produce no call.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ArchiveDownloadProgressListener implements MessageCallback {

    final ArchiveDownloadMgr owner;

    ArchiveDownloadProgressListener(ArchiveDownloadMgr pOwner) {
        owner = pOwner;
    }

    @Override
    public void onMessage(int _arg1,
                          int _arg2, Object _object) {
        switch (_arg1) {
            case 6:
                if (_object instanceof JSONObject) {
                    JSONObject json = (JSONObject) _object;
                    try {
                        long currentSize = json.getLong("currentSize");
                        long totalSize = json.getLong("totalSize");

                        // Current is clamped to total, and total is raised by one, so currentSize
                        // 1200 with totalSize 1000 is reported as 1000 of 1001 and only code 7
                        // reports a full 1 of 1. A missing key throws JSONException, which is
                        // printed, and no call is made.
                        if (currentSize > totalSize) {
                            currentSize = totalSize;
                        }

                        // keeps the reported progress below 100% until the completion event
                        long tempTotalSize = totalSize + 1;
                        if (owner.callback != null) {
                            owner.callback.onProgress(null, currentSize, tempTotalSize);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                if (owner.callback != null) {
                    owner.callback.onProgress(null, 1, 1);
                }
                break;
        }
    }
}
