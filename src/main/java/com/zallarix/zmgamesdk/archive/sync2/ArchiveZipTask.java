/*
 * Runs on the ArchiveZipThread worker. It polls the progress check every 50 ms and ends when the
 * owner is cancelled, the check is null or returns false, or sleep throws.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ArchiveZipTask implements Runnable {

    final ArchiveZipThread owner;
    final ZipProgressCheck checker;

    ArchiveZipTask(ArchiveZipThread owner, ZipProgressCheck check) {
        this.owner = owner;
        this.checker = check;
    }


    @Override
    public void run() {
        while (!owner.cancelled) {
            try {
                // cancel() interrupts this thread, so an InterruptedException here ends the loop
                // at once instead of waiting for the next flag check.
                Thread.sleep(50);
                // 没有检查器或检查器不再要求继续时结束
                if (checker == null || !checker.shouldContinue()) {
                    break;
                }
            }
            catch (Exception e){
                Logger.d("ArchiveZipThread e.getMessage()="+e.getMessage());
                break;
            }
        }
    }
}
