/*
 * Decides whether the remote archive is newer than the local one and sends the answer to
 * ArchiveDetectManager's dispatcher as message 0 with a code. The code is 5 when the remote
 * last-modified time is strictly later, 8 otherwise, 1 when the remote time is missing and 2 when
 * the request fails. Codes 5 and 8 carry the remote Date.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.zallarix.zmgamesdk.archive.HeadObjectListener;
import com.zallarix.zmgamesdk.core.misc.FileManager;

import java.util.Date;

class HeadResultCallback implements HeadObjectListener {
    final ArchiveDetectManager owner;

    HeadResultCallback(ArchiveDetectManager pOwner) {
        owner = pOwner;
    }

    @Override
    public void onHeadObjectSuccess(HeadObjectRequest request, HeadObjectResult result) {
        Date remoteLastModified = result.getMetadata().getLastModified();
        if (remoteLastModified == null) {
            owner.dispatcher.sendMessage(0, 1,
                    0, /* Date */null);
            return;
        }

        // compare 2 Date's milliseconds value
        Date localLastModified = FileManager.getLastModifiedTime(ArchiveManager.getArchivePathForSdk());
        // A missing local time counts as not newer: remote 2000 ms against local 1000 ms gives 5,
        // while equal times or no local time give 8.
        if (localLastModified != null
                && (remoteLastModified.getTime() > localLastModified.getTime())) {
            owner.dispatcher.sendMessage(0, 5,
                    0, /* Date */remoteLastModified);
        } else {
            owner.dispatcher.sendMessage(0, 8,
                    0, /* Date */remoteLastModified);
        }
    }

    @Override
    public void onHeadObjectFailure(HeadObjectRequest request,
                                    ClientException clientException, ServiceException serviceException) {
        owner.dispatcher.sendMessage(0, 2,
                0, /* Date */null);
    }
}
