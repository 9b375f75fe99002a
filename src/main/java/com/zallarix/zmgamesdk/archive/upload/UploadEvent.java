/*
 * Outcome record passed to UploadListener.onEvent.
 */
package com.zallarix.zmgamesdk.archive.upload;

public class UploadEvent {

    /**
     * Progress kinds for onProgress. Their values overlap the type codes below, so the callback in
     * use decides which set applies.
     */
    public static final int PROCESS_COMPRESS_EVENT = 2;
    public static final int PROCESS_UPLOAD_EVENT = 1;

    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int ABORT = 3;

    public int type;

    public String message;

    public String archiveName;

}
