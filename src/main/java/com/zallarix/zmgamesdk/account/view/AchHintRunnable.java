/*
 * Task that asks the owning achievement hint view's host to close that view when it runs.
 */
package com.zallarix.zmgamesdk.account.view;

class AchHintRunnable implements Runnable {

    final AchievementHintView owner;

    AchHintRunnable(AchievementHintView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getHost().requestClose(owner);
    }

}
