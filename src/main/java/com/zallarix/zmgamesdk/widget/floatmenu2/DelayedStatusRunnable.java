/*
 * Deferred status update for the raffle float: unless status is 2, it first makes the menu's
 * raffle entry visible when canRaffleBtnShow allows, then always forwards the status and remaining
 * time to the manager's floatWindowExtra.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

class DelayedStatusRunnable implements Runnable {
    final FloatMenuManager owner;
    final int status;
    final long remainTime;

    DelayedStatusRunnable(FloatMenuManager manager, int status, long remainTime) {
        this.owner = manager;
        this.status = status;
        this.remainTime = remainTime;
    }

    @Override
    public void run() {
        if (status != 2 && RaffleViewImpl.canRaffleBtnShow()) {
            owner.floatWindowMenu.setRaffleVisible(true);
        }
        owner.floatWindowExtra.updateStatus(status, remainTime);
    }
}
