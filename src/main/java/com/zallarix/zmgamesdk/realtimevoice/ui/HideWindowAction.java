/*
 * On lobby exit this hides the window and clears both pending states, so isAudioPlaying and
 * isAudioReady report false.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

class HideWindowAction implements WindowAction {

  final FloatToolWindow owner;

  HideWindowAction(FloatToolWindow owner) {
    this.owner = owner;
  }

  @Override
  public void perform() {
    FloatToolWindow.getInstance().hide();
    owner.listenPending = false;
    owner.speakPending = false;
  }
}
