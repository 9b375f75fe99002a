/*
 * Single-method interface for one step that changes the window's state, run by
 * FloatToolWindow.runAction on the caller's thread.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

interface WindowAction {

  void perform();
}
