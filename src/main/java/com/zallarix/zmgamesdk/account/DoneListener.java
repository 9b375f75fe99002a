/*
 * Completion signal that a game callback's done callback forwards to the code that started a game
 * event.
 */
package com.zallarix.zmgamesdk.account;

public interface DoneListener{
    void onComplete();
}
