/*
 * Keeps one instance of each upload state, keyed by id 0 to 6, and moves between them. A move runs
 * the old state's onLeaveState, then the new state's onEnterState, then notifies the listeners. A
 * state that sets switchable to false freezes the machine until one of its callbacks sets it back
 * to true.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.state.StateListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ArchiveUploadStateMachine {

    /**
     * Keyed by getStateId(). Adding a second state with the same id replaces the first one.
     */
    private Hashtable<Integer, ArchiveUploadState> states = new Hashtable<>();

    /**
     * -1 means no state has been entered yet, so the first change skips the leave step.
     */
    private int currentStateId = -1;
    private List<StateListener> listeners = new ArrayList<>();

    public ArchiveUploadStateMachine() {
        addState(new ArchiveUploadStartNetDownState(this));
        addState(new ArchiveUploadStartMobileState(this));
        addState(new ArchiveUploadStartWifiState(this));
        addState(new ArchiveUploadSwitchNetDownState(this));
        addState(new ArchiveUploadSwitchMobileState(this));
        addState(new ArchiveUploadSwitchWifiState(this));
        addState(new ArchiveUploadOssExceptionState(this));
    }

    public void addState(ArchiveUploadState state) {
        this.states.put(state.getStateId(), state);
    }

    /**
     * Synchronized, so concurrent requests apply one at a time. An unknown id is ignored. Example:
     * while in state 1, a call to changeToState(2) returns without doing anything until
     * StartMobileCallback sets switchable to true. Requesting the current id again runs
     * onLeaveState and onEnterState on the same object.
     */
    public synchronized void changeToState(int _stateID) {
        Logger.log("ArchiveUploadStateMachine changeToState _stateID" + _stateID);
        ArchiveUploadState _new = this.states.get(_stateID);
        if (_new == null) {
            Logger.log("ArchiveUploadStateMachine changeToState _new == null");
            return;
        }

        ArchiveUploadState _pre = this.states.get(this.currentStateId);
        int preStateID = this.currentStateId;
        if (_pre == null) {
            Logger.log("ArchiveUploadStateMachine changeToState _pre == null");
            // The first transition calls onEnterState(null), and listeners receive -1 as the
            // previous id.
            this.currentStateId = _stateID;
            _new.onEnterState(null);
        } else {
            if (!_pre.isSwitchable()) {
                Logger.log("ArchiveUploadStateMachine changeToState !_pre.isSwitchState()");
                return;
            }

            _pre.onLeaveState(_new);
            // The id is updated before onEnterState runs, so a nested change made from inside
            // onEnterState sees the new state as current.
            this.currentStateId = _stateID;
            _new.onEnterState(_pre);

            Logger.log("ArchiveUploadStateMachine change state " + _pre.getStateName() + " to " + _new.getStateName());
        }

        // Listeners are only reached after a change actually happens; the early returns skip them.
        for (StateListener listener : this.listeners) {
            listener.onStateChanged(preStateID, _stateID);
        }
    }
}
