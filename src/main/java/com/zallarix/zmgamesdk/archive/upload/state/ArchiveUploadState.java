/*
 * Defines the base for the upload states. Each state carries a numeric id that the machine uses as
 * its key, a name used in logs, and a switchable flag that the machine checks before leaving it.
 * Subclasses call the super enter and leave hooks first for logging, then add their own work.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

public abstract class ArchiveUploadState {
    private int stateId;

    private String stateName;

    // While false, the state machine refuses to leave this state
    protected volatile boolean switchable;

    protected ArchiveUploadStateMachine machine;

    public ArchiveUploadState(ArchiveUploadStateMachine machine, int stateId, String stateName) {
        // The -1 and empty defaults are overwritten a few lines later by the constructor
        // arguments. Every state starts out switchable.
        this.stateId = -1;
        this.stateName = "";
        this.switchable = true;
        this.machine = machine;
        this.stateId = stateId;
        this.stateName = stateName;
    }

    public int getStateId() {
        return this.stateId;

    }

    public String getStateName() {
        return this.stateName;
    }

    public boolean isSwitchable() {
        return this.switchable;
    }

    /**
     * fromState is null when this is the first state the machine enters.
     */
    public void onEnterState(ArchiveUploadState fromState) {
        Logger.log("archive ArchiveUploadBaseState onEnterState m_stateName = " + this.stateName);
    }

    public void onLeaveState(ArchiveUploadState toState) {
        Logger.log("archive ArchiveUploadBaseState onLeaveState m_stateName = " + this.stateName);
    }
}
