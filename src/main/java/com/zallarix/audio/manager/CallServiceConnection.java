/*
 * Receives the result of the bind that AudioCallManager.setContext starts. It stores the service
 * proxy and a bound flag on the owner, and passes connect and disconnect events on to the
 * ServiceStateListener given to applySettings, if one was set.
 */
package com.zallarix.audio.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class CallServiceConnection implements ServiceConnection {
    final AudioCallManager owner;

    CallServiceConnection(AudioCallManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e("ALLTAG", "onServiceDisconnected");
        owner.serviceBound = false;
        if (owner.stateListener != null) {
            owner.stateListener.onServiceDisconnected();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("ALLTAG", "onServiceConnected");
        // Once this is set, the manager's calls stop returning the invalid-function code.
        owner.service = AudioServiceStub.asInterface(service);
        owner.serviceBound = true;

        if (owner.stateListener != null) {
            owner.stateListener.onServiceConnected();
        }
    }
}
