/*
 * Handles the result of the record-audio permission request made in onSpeakClick. When granted,
 * the voice session is started through startRtvByManual. When denied, speakPending is cleared only
 * if the voice manager reports an online game room.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.PermissionCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvManager;

class MicPermissionCallback implements PermissionCallback {

  final FloatToolWindow owner;
  final RtvManager manager;

  MicPermissionCallback(FloatToolWindow owner,RtvManager rtvManager) {
    this.owner = owner;
    manager = rtvManager;
  }

  @Override
  public void onGranted() {
    Logger.debug("RTV onAllow");
    manager.startRtvByManual();
    Logger.debug("RTV, onSpeekClick, startRtvByManual onAllow");
  }

  @Override
  public void onDenied() {
    // Outside an online game room the denial is only logged, and speakPending keeps the value the
    // tap set.
    if (!SdkCore.getInstance().getVoiceManager().isOnlineGameRoom()) {
      Logger.debug(
          "RTV onDenied CoService.getService().getGameRoomMgr().isOnlineGameRoom");
    } else {
      owner.speakPending = false;
    }
  }
}
