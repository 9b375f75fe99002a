/*
 * Tracks the device's call state by registering itself with TelephonyManager, and passes every
 * change on to named CallStateListeners. The latest state is cached in callState, so isInCall and
 * newly added listeners see it without waiting for the next change. Updates arrive through
 * onCallStateChanged, which stores the new state before notifying, so a listener that queries
 * isInCall during its callback already gets the new answer.
 */
package com.zallarix.zmgamesdk.realtimevoice;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zallarix.zmgamesdk.core.misc.collections.HashList;

/**
 * 手机当前呼叫状态监听类
 */
public class PhoneStateMonitor extends PhoneStateListener {

  private int callState = TelephonyManager.CALL_STATE_IDLE;
  protected HashList<String, CallStateListener> listeners = new HashList<>();
  /**
   * If the telephony service is unavailable, nothing is registered and callState stays IDLE, so
   * isInCall keeps returning false.
   */
  public PhoneStateMonitor(Context context) {
    TelephonyManager tm =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (tm != null) {
      tm.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }
  }

  public boolean isInCall() {
    // A ringing phone is not counted as in a call; only OFFHOOK (a call is active or dialing)
    // returns true.
    return callState == TelephonyManager.CALL_STATE_OFFHOOK;
  }

  public void addListener(String name,CallStateListener listener) {
    listeners.put(name,listener);
    // The new listener is called at once with the cached state, so it never has to wait for the
    // next change to learn the state.
    listener.onStateChanged(callState);
  }

  private void notifyListeners() {
    // Listeners are walked by position in the HashList, in its stored order.
    for (int i = 0; i < listeners.size(); ++i) {
      listeners.getByPosition(i).onStateChanged(callState);
    }
  }

  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    callState = state;
    notifyListeners();
    super.onCallStateChanged(state, incomingNumber);
  }
}
