/*
 * Receives the resumable upload's events and turns them into dispatcher messages, so
 * ArchiveUploadManager's registered callbacks do the handling. Progress records the uploaded bytes
 * in uploadPara and sends both sizes as JSON with code 5; success sends state 2. A failure that is
 * not a cancellation sends state 3.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.zallarix.zmgamesdk.archive.ResumableUploadListener;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ResumableUploadCallback implements ResumableUploadListener {
    final ArchiveUploadManager owner;
    ResumableUploadCallback(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        // Kept so the remaining size can be shown if the network drops and the user is asked to
        // resume on mobile data.
        owner.uploadPara.setRemoteSize(currentSize);

        // The sizes travel under currentSize and totalSize, the keys UploadProgressCallback reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentSize", currentSize);
            jsonObject.put("totalSize", totalSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.dispatcher.sendMessage(1, 5, 0, jsonObject);
    }

    @Override
    public void onUploadSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        owner.dispatcher.sendMessage(0, 2, 0, null);
    }

    @Override
    public void onUploadFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            Logger.debug("archive uploadResumable clientException =" + clientException.getMessage());
            if (clientException.isCanceledException()) {
                // suspendUpload and resetUpload cancel the task themselves; a suspended upload
                // keeps its breakpoint record.
                return;
            }
        }

        if (serviceException != null) {
            Logger.debug("archive uploadResumable serviceException =" + serviceException.getMessage());
        }

        // Only the service exception's message is passed on; a client-side failure goes out with
        // an empty string.
        Logger.debug("archive uploadResumable onFailure");
        // Sent as state 3, an upload error, which resets the upload and reports the message.
        owner.dispatcher.sendMessage(0, 3, 0, serviceException == null ? "" : serviceException.getMessage());
    }
}
