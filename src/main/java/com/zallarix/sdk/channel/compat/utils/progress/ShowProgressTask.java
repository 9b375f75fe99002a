/*
 * ProgressDisplay.show posts this Runnable; when it runs, it shows the owner's dialog with the
 * captured message, or without setting text when the message is null.
 */
package com.zallarix.sdk.channel.compat.utils.progress;

/**
 * show progress task
 */
class ShowProgressTask implements Runnable {

    final ProgressDisplay owner;
    final String message;

    ShowProgressTask(ProgressDisplay owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.showMessage(this.message);
    }
}
