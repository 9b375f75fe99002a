package com.zallarix.zmgamesdk.account.callback;

/**
 * Handed to the game with each game event; the game calls onDone once it has handled the event.
 */
public interface IDoneCallback {

    void onDone();
}
