/*
 * Callback that calls the owning task's onSendComplete when a message arrives, but only if the
 * task has not yet been marked as responded.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class ResendListener implements MessageCallback {
    final ProtocolTask owner;

    ResendListener(ProtocolTask pt) {
        owner = pt;
    }

    @Override
    public void onMessage(int action, int arg1, Object arg2) {
        if (!owner.responded) {
            owner.onSendComplete();
        }
    }
}
