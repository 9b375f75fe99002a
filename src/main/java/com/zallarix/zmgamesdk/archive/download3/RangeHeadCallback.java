/*
 * Receives the outcome of the metadata request from the level-1 path. Success stores the object's
 * content length as the total size and failure stores 0. Both send message 2 with code 5, so the
 * user is asked before the direct download either way and sees a size of 0 after a failure.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.zallarix.zmgamesdk.archive.HeadObjectListener;

class RangeHeadCallback implements HeadObjectListener {

    final ArchiveDownloadMgr owner;

    RangeHeadCallback(ArchiveDownloadMgr pOwner) {
        owner = pOwner;
    }

    @Override
    public void onHeadObjectSuccess(HeadObjectRequest request, HeadObjectResult result) {
        ObjectMetadata metadata = result.getMetadata();
        long size = metadata.getContentLength();
        owner.downloadPara.setTotalSize(size);
        owner.dispatcher.sendMessage(2,
                5, 0, null);
    }

    @Override
    public void onHeadObjectFailure(HeadObjectRequest request,
                                    ClientException clientException, ServiceException serviceException) {
        owner.downloadPara.setTotalSize(0);
        owner.dispatcher.sendMessage(2,
                5, 0, null);
    }
}
