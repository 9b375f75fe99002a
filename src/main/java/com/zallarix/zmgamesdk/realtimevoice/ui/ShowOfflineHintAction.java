/*
 * For an offline lobby this disables all three controls, unchecks both toggles and shows the
 * offline hint.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.view.View;

class ShowOfflineHintAction implements WindowAction {

  final FloatToolWindow owner;

  ShowOfflineHintAction(FloatToolWindow f) {
    this.owner = f;
  }

  @Override
  public void perform() {
    owner.listenEnabled = false;
    owner.speakEnabled = false;
    owner.inputEnabled = false;
    owner.resetCheckBoxes();
    owner.offlineHint.setVisibility(View.VISIBLE);
  }
}
