/*
 * Runnable that closes the owning listener's activity when it runs, but only if no touch is in
 * progress and finishOnRelease is set.
 */
package com.renletra.activity;

import android.view.View;

class DelayedFinish implements Runnable {
    View view;
    final PreviewTouchListener owner;

    public DelayedFinish(PreviewTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (!this.owner.touching && this.owner.finishOnRelease) {
            this.owner.activity.finish();
        }
    }
}
