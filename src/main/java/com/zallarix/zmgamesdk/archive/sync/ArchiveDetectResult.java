/*
 * Holds the outcome of one head-object request for a cloud archive: the request, the result or the
 * client and service exceptions, and a success flag. Setters return this, so a result is built in
 * one chained expression. The getters derive the last-modified time and the content length from
 * the result's metadata.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.util.Date;

public class ArchiveDetectResult {
    public HeadObjectRequest request;
    public HeadObjectResult result;
    public ClientException clientException;
    public ServiceException serviceException;
    /**
     * Defaults to false. ArchiveDetector.onPostExecute copies only results with this flag true
     * into detectedResults.
     */
    public boolean success = false;

    public boolean isSuccess() {
        return success;
    }

    public ArchiveDetectResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ArchiveDetectResult setRequest(HeadObjectRequest request) {
        this.request = request;
        return this;
    }

    public HeadObjectResult getResult() {
        return result;
    }

    public ArchiveDetectResult setResult(HeadObjectResult result) {
        this.result = result;
        return this;
    }

    public ArchiveDetectResult setClientException(ClientException clientException) {
        this.clientException = clientException;
        return this;
    }

    public ArchiveDetectResult setServiceException(ServiceException serviceException) {
        this.serviceException = serviceException;
        return this;
    }

    /**
     * Falls back to the current time when the result, its metadata or its last-modified date is
     * null, so callers never get null. A failed request therefore looks as new as the moment of
     * the call.
     */
    public Date getLastModified(){
        if( result == null){
            return new Date();
        }
        else {
            ObjectMetadata metadata = result.getMetadata();
            if (metadata == null){
                return new Date();
            }
            else if( metadata.getLastModified()==null){
                return new Date();
            }
            else{
                return metadata.getLastModified();
            }
        }
    }

    /**
     * Requires a non-null result; only missing metadata is mapped to a length of 0.
     */
    public long getContentLength() {
        ObjectMetadata metadata = result.getMetadata();
        if(metadata==null){
            return 0;
        }
        else {
            return metadata.getContentLength();
        }
    }
}
