/*
 * Registers seven download states by id, 0 to 6, and tracks the current id, which starts at -1 so
 * that no state is current. changeState looks up the target and checks that the current state may
 * be left. It then runs the leave and enter hooks, in that order, and tells each listener the old
 * and new ids.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.state.StateListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 状态机
 */
public class DownloadStateMachine {
	public DownloadStateMachine() {
		states = new Hashtable<>();
		currentStateId = -1;
		listeners = new ArrayList<>();

		this.addState(new StartNetDownState(this));
		this.addState(new StartMobileState(this));
		this.addState(new StartWifiState(this));
		this.addState(new SwitchNetDownState(this));
		this.addState(new SwitchMobileState(this));
		this.addState(new SwitchWifiState(this));
		this.addState(new OssExceptionState(this));
	}

	public void addState(DownloadState m_curState) {
		states.put(Integer.valueOf(m_curState.getStateId()), m_curState);
	}

	/**
	 * Unknown ids are ignored, and so is any request while the current state has switchable
	 * cleared. For example, in state 1 a call to changeState(2) does nothing until that state's
	 * callback resets the flag.
	 */
	public synchronized void changeState(final int stateId) {
		Logger.log("archive ArchiveDownloadStateMachine changeToState _stateID =" + stateId);
		DownloadState new_state = this.states.get(Integer.valueOf(stateId));
		if (new_state == null) {
			Logger.log("archive ArchiveDownloadStateMachine changeToState _new == null");
			return;
		}

		DownloadState pre = this.states.get(Integer.valueOf(this.currentStateId));
		int old_state_id = this.currentStateId;
		if (pre != null) {
			if (!pre.isSwitchable()) {
				Logger.log("archive ArchiveDownloadStateMachine changeToState !_pre.isSwitchState()");
				return;
			}
			// The leave hook receives the state being entered. The id changes before onEnterState,
			// so a nested changeState already sees the new state as current.
			pre.onLeaveState(new_state);
			currentStateId = stateId;
			new_state.onEnterState(pre);

			Logger.log(
					"ArchiveUploadStateMachine change state " + pre.getStateName() + " to " + new_state.getStateName());
		} else {
			Logger.log("archive ArchiveDownloadStateMachine changeToState onEnterState");
			currentStateId = stateId;
			new_state.onEnterState(null);
		}

		for (StateListener l : listeners)
			l.onStateChanged(old_state_id, stateId);
	}

	private Hashtable<Integer, DownloadState> states;
	private int currentStateId;

	private List<StateListener> listeners;
}
