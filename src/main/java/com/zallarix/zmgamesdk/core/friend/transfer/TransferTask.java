package com.zallarix.zmgamesdk.core.friend.transfer;

import android.content.Context;

/**
 * One upload or download run by TransferTaskManager: execute runs on a worker thread, then attach
 * runs on the main thread with the result.
 */
public interface TransferTask {

    /**
     * Tasks with the same key are not queued twice.
     */
    String getKey();

    void execute();

    void attach(Context context);
}
