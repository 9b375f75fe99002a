/*
 * Maps a network level posted by onNetStateChanged to a state-machine state: level 0 gives 3,
 * level 1 gives 4, and other levels change nothing.
 */
package com.zallarix.zmgamesdk.archive.download;

class StateChangeTask implements Runnable {
    final ArchiveDownloadController owner;
    final int state;

    StateChangeTask(ArchiveDownloadController owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        switch (state) {
            case 0:
                owner.switchState(3);
                break;
            case 1:
                owner.switchState(4);
                break;
        }
    }
}
