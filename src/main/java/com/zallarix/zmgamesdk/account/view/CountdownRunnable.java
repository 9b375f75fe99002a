/*
 * Ticks an ArchiveCoverView2 countdown once a second and shows the seconds left on its right
 * button. At zero it restores the confirm label and enables the buttons. Example: from remaining
 * 2, one run shows 1 and reposts; the next run reaches 0, stops reposting and enables the buttons.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;

class CountdownRunnable implements Runnable {
    final ArchiveCoverView2 owner;

    CountdownRunnable(ArchiveCoverView2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        --this.owner.remaining;
        if(this.owner.remaining > 0) {
            this.owner.timer.postDelayed(this.owner.tick, 1000L);
        }

        this.owner.rightBtn.setText(String.format(this.owner.getString(R.string.confirm_time), new Object[]{Integer.valueOf(this.owner.remaining)}));
        if(this.owner.remaining <= 0) {
            this.owner.rightBtn.setText(R.string.confirm);
            this.owner.setButtonsEnabled(true);
        }

    }
}
