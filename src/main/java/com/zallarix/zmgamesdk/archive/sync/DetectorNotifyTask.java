/*
 * Deferred error delivery for CloudArchiveDetector. When run, it notifies every registered
 * listener with a result that holds only the stored code and no archive map.
 */
package com.zallarix.zmgamesdk.archive.sync;

class DetectorNotifyTask implements Runnable {

    final CloudArchiveDetector owner;
    final int code;

    DetectorNotifyTask(CloudArchiveDetector detector, int errorCode) {
        owner = detector;
        code = errorCode;
    }

    @Override
    public void run() {
        CloudArchiveResult result = new CloudArchiveResult();
        result.resultCode = code;
        owner.notifyListeners(result);
    }

}
