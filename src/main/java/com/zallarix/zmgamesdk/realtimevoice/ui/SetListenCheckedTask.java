/*
 * Main-thread task posted by setAudioReady that copies the engine's listen state into the
 * listen-in checkbox.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

class SetListenCheckedTask implements Runnable {

  final FloatToolWindow owner;
  final boolean               checked;

  SetListenCheckedTask(FloatToolWindow f, boolean isReady) {
    this.owner = f;
    checked = isReady;
  }

  @Override
  public void run() {
    owner.listenInCheckBox.setChecked(checked);
  }
}
