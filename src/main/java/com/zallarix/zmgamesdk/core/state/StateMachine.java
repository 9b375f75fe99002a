/*
 * Holds login states keyed by id and switches between them. The first state added becomes current
 * without its onEnter running. changeState then runs the old state's onExit, updates the current
 * id, runs the new state's onEnter and notifies listeners, all under the object's lock. The alias
 * getters and setters at the end forward to getCurrentId and changeState.
 */
package com.zallarix.zmgamesdk.core.state;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StateMachine {

    private SdkCore host = null;

    private Hashtable<Integer, LoginState> states = null;
    private int currentId = -1;

    /**
     * Copy-on-write, so a listener can add or remove listeners during a notification without
     * disturbing the loop.
     */
    private List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public StateMachine(SdkCore host) {
        this.host = host;
    }

    public void addListener(@NonNull StateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull StateListener listener) {
        listeners.remove(listener);
    }

    public void addState(LoginState state) {
        if(states == null) {
            states = new Hashtable<>();
            currentId = state.getId();
        }
        // A later state with the same id replaces the earlier one.
        states.put(state.getId(), state);
    }

    public synchronized void changeState(int tarStateId) {
        // Nothing happens before any state is added, for the current id, or for an id that was
        // never added. Example: with states 0 and 3 and current 0, changeState(3) runs onExit of 0
        // and onEnter of 3, then notifies (0, 3); a repeat call does nothing.
        if(states != null && currentId != tarStateId) {
            LoginState tarState = states.get(tarStateId);
            if(tarState != null) {
                LoginState current = states.get(currentId);
                int oldId = currentId;

                if (current != null) {
                    current.onExit(tarState,host);
                    // currentId is updated before onEnter runs, so getCurrentId already reports
                    // the target inside it.
                    currentId = tarStateId;
                    tarState.onEnter(current,host);

                    Logger.debug("change state " + current.getName() + " to " + tarState.getName());
                } else {
                    currentId = tarStateId;
                    tarState.onEnter(null,host);
                }
                // 回调
                for (StateListener listener : listeners) {
                    listener.onStateChanged(oldId, tarStateId);
                }

            }
        }
    }

    public int getCurrentId() {
        return currentId;
    }

    // The names callers across the SDK use for the members above.

    public int getState() {
        return getCurrentId();
    }

    public int getTcpState() {
        return getCurrentId();
    }

    public int getNetworkState() {
        return getCurrentId();
    }

    public int getConnectState() {
        return getCurrentId();
    }

    public int getCurrentEvent() {
        return getCurrentId();
    }

    public void setConnectState(int tarStateId) {
        changeState(tarStateId);
    }

    public void dispatch(int tarStateId) {
        changeState(tarStateId);
    }

    public void addHandler(@NonNull StateListener listener) {
        addListener(listener);
    }

    public void removeHandler(@NonNull StateListener listener) {
        removeListener(listener);
    }


}
