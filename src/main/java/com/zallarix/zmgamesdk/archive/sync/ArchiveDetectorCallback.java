/*
 * Receives each head-request completion posted by ArchiveHeadCallback, removes that archive name
 * from the pending list and the task map, and asks the detector whether the round is finished.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class ArchiveDetectorCallback implements MessageCallback {
    final ArchiveDetector outer;

    ArchiveDetectorCallback(ArchiveDetector outer) {
        this.outer = outer;
    }

    @Override
    public void onMessage(final int what, final int arg1, final Object obj) {

        outer.archiveList.remove(obj);
        // In the shown code obj is always the archive name String sent by ArchiveHeadCallback; any
        // other payload type would fail this cast.
        outer.tasks.remove((String) obj);

        // 每返回一个结果就执行一次（不管成功或失败）
        outer.onPostExecute();
    }
}
