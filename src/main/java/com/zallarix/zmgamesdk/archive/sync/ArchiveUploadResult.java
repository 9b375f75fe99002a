/*
 * Upload check outcome: status code, chosen zip name, last-modified milliseconds.
 */
package com.zallarix.zmgamesdk.archive.sync;

public class ArchiveUploadResult {

    public int resultCode;
    public String objectKey;
    public long timestamp;

}
