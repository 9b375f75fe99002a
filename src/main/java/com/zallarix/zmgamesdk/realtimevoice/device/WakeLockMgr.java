/*
 * Wraps a screen wake lock with acquire and release calls that log the manager's fields and do
 * nothing while no lock object is set.
 */
package com.zallarix.zmgamesdk.realtimevoice.device;

import android.os.PowerManager;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 管理屏幕亮灭状态
 */
public class WakeLockMgr {
  //手机电源管理器
  private PowerManager powerManager;
  //电源锁
  private PowerManager.WakeLock wakeLock;

  public void acquireLock(){
    Logger.debug( "WakeLockMgr acquireLock toString() ="+toString());
    // The isHeld check stops a repeated acquire from adding another hold, so a single releaseLock
    // is enough to let the screen turn off.
    if (wakeLock != null && !wakeLock.isHeld()) {
      wakeLock.acquire();
    }
  }

  public void releaseLock(){
    Logger.debug( "WakeLockMgr releaseLock toString() ="+toString());
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
  }

  @Override
  public String toString() {
    return "WakeLockMgr{" +
        ", mPowerManager=" + powerManager +
        ", mWakeLock=" + wakeLock +
        '}';
  }
}
