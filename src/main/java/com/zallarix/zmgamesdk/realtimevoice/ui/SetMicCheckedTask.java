/*
 * Main-thread task posted by setAudioPlaying that copies the engine's mic state into the mic
 * checkbox.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

class SetMicCheckedTask implements Runnable {

  final FloatToolWindow owner;
  final boolean               checked;

  SetMicCheckedTask(FloatToolWindow f, boolean isPlaying) {
    this.owner = f;
    checked = isPlaying;
  }

  @Override
  public void run() {
    owner.micCheckBox.setChecked(checked);
  }
}
