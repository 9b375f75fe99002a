/*
 * Callback that receives TelephonyManager call-state codes from PhoneStateMonitor, including the
 * current state as soon as the listener is added.
 */
package com.zallarix.zmgamesdk.realtimevoice;

/**
 * 电话状态监听类
 */

public interface CallStateListener {

  void onStateChanged(int callState);
}
