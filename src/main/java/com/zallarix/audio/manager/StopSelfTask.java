/*
 * Ends the session when the engine reports status id 6: passes the node id to setMode, then calls
 * release to stop the call and unregister the callback.
 */
package com.zallarix.audio.manager;

import android.util.Log;

class StopSelfTask implements Runnable {
    final EngineCallbackForwarder owner;
    final int sessionId;

    StopSelfTask(EngineCallbackForwarder owner, int sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        Log.d("ALLTAG", "StopSelf");

        owner.owner.setMode(sessionId);
        owner.owner.release();
    }
}
