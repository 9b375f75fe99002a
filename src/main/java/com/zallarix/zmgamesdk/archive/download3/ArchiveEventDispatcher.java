/*
 * Forwards messages from ArchiveDetectManager's detection to the one listener that matches the
 * owner's detectType, wrapping the message code and payload into an ArchiveEvent. Nothing is
 * forwarded once the owner is stopped.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.archive.sync2.ArchiveEvent;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class ArchiveEventDispatcher implements MessageCallback {

    final ArchiveDetectManager owner;

    ArchiveEventDispatcher(ArchiveDetectManager pOwner) {
        owner = pOwner;
    }

    @Override
    public void onMessage(int _arg1,
                          int _arg2, Object _object) {
        StackLog.log("archive _arg1 =" + _arg1
                + ",mIsCancelDetect =" + owner.stopped);
        Logger.info("archive _arg1 =" + _arg1 + ",mIsCancelDetect ="
                + owner.stopped);
        if (owner.stopped) {
            return;
        }

        ArchiveEvent event = new ArchiveEvent().setCode(_arg1).setData(_object);
        // Type 0 gets every event through stateCallback.onEvent, type 1 through
        // detectCallback.onFailure and type 2 through actionCallback.onProgress, whatever the
        // code. Other types or an unset listener drop the event.
        switch (owner.detectType) {
            case 0:
                if (owner.stateCallback != null) {
                    owner.stateCallback.onEvent(event);
                }
                break;
            case 1:
                if (owner.detectCallback != null) {
                    owner.detectCallback.onFailure(event);
                }
                break;
            case 2:
                if (owner.actionCallback != null) {
                    owner.actionCallback.onProgress(event);
                }
                break;
        }
    }
}
