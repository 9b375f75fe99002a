/*
 * Runs on UploadManager's handler and turns a network level change into a state change.
 */
package com.zallarix.zmgamesdk.archive.upload;

class NetStateTask implements Runnable {

    final UploadManager manager;
    final int netState;

    NetStateTask(UploadManager manager, int netState) {
        this.manager = manager;
        this.netState = netState;
    }

    @Override
    public void run() {
        switch (netState) {
            case 0:
                manager.sendNetState(4);
                break;
            case 1: {
                // Level 1 leads to state 3 only while bytes remain, read through the service
                // singleton; levels other than 0 and 1 are ignored.
                long remainingBytes = ArchiveUploadService.getInstance().getRemainingBytes();
                if (remainingBytes > 0) {
                    manager.sendNetState(3);
                }
                break;
            }
        }
    }
}
