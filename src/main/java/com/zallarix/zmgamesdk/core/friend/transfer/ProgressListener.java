package com.zallarix.zmgamesdk.core.friend.transfer;

public interface ProgressListener {

    /**
     * @return false to cancel the transfer
     */
    boolean onProgress(int done, int total);
}
