/*
 * On lobby entry this runs show() to reset the toolbar and clears both pending states, so the new
 * lobby starts with speak and listen off.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

class ShowWindowAction implements WindowAction {

  final FloatToolWindow owner;

  ShowWindowAction(FloatToolWindow owner) {
    this.owner = owner;
  }

  @Override
  public void perform() {
    FloatToolWindow.getInstance().show();
    owner.listenPending = false;
    owner.speakPending = false;
  }
}
