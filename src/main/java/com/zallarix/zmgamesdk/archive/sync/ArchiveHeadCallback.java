/*
 * Head-request observer for one archive name. On success or on failure it records an
 * ArchiveDetectResult under that name in the detector's downloadResults, then posts the name
 * through the detector's notifier. Each path sends exactly one message, which is how
 * ArchiveDetector counts finished requests.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.zallarix.zmgamesdk.archive.HeadObjectObserver;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 存档检测回调
 */
class ArchiveHeadCallback implements HeadObjectObserver {
    final ArchiveDetector outer;
    final String archiveName;

    ArchiveHeadCallback(ArchiveDetector outer, String archiveName) {
        this.outer = outer;
        this.archiveName = archiveName;
    }

    @Override
    public void onHeadObjectSuccess(HeadObjectRequest headObjectRequest, HeadObjectResult headObjectResult) {
        Logger.debug("archive ArchiveDetect doInBackground onSuccess archiveName" + archiveName);
        ArchiveDetectResult result = new ArchiveDetectResult();
        result.setSuccess(true).setRequest(headObjectRequest).setResult(headObjectResult);
        // The result is stored before the message is sent, so it is already in downloadResults
        // when onPostExecute runs for this name.
        outer.downloadResults.put(archiveName, result);
        outer.notifier.sendMessage(0, 0, 0, archiveName);
    }

    @Override
    public void onHeadObjectFailure(HeadObjectRequest headObjectRequest, ClientException clientException, ServiceException serviceException) {
        // Request exception
        if (clientException != null) {
            Logger.debug("archive ArchiveDetect doInBackground clientException.getMessage() =" + clientException.getMessage());
        }
        if (serviceException != null) {
            Logger.debug("archive ArchiveDetect doInBackground serviceException.getMessage() =" + serviceException.getMessage());
        }
        // A failed result still goes into downloadResults, but with success false, so
        // onPostExecute leaves it out of detectedResults. Either exception may be null.
        ArchiveDetectResult result = new ArchiveDetectResult().setSuccess(false).setRequest(headObjectRequest).setClientException(clientException).setServiceException(serviceException);
        outer.downloadResults.put(archiveName, result);
        // The failure message is identical to the success one, so the detector only learns which
        // name finished, not how.
        outer.notifier.sendMessage(0, 0, 0, archiveName);
    }
}
