/*
 * Base class for the download states. Each instance carries a fixed id and name, a reference to
 * its DownloadStateMachine, and a switchable flag that the machine checks before leaving it. The
 * enter and leave hooks only log, and subclasses extend onEnterState.
 */
package com.zallarix.zmgamesdk.archive.download2;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class DownloadState {

	public DownloadState(DownloadStateMachine manager, int stateId, String name) {
		machine = manager;
		this.stateId = stateId;
		stateName = name;
	}

	public int getStateId() {
		return stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public boolean isSwitchable() {
		return this.switchable;
	}
	
	private int stateId = -1;
	private String stateName = "";

	protected volatile boolean switchable = true;

	protected DownloadStateMachine machine;
	
	public void onEnterState(final DownloadState pre) {
		Logger.log("archive ArchiveDownloadBaseState onEnterState m_stateName = " + this.stateName);
	}

	public void onLeaveState(final DownloadState pre) {
		Logger.log("archive ArchiveDownloadBaseState onLeaveState m_stateName = " + this.stateName);
	}
}
