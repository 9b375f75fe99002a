/*
 * Callback for headset plug changes, given the receiving context and the broadcast's state value,
 * or -1 when that value is absent.
 */
package com.zallarix.zmgamesdk.realtimevoice.device;

import android.content.Context;

/**
 * 耳机插拔广播的监听器
 */
public interface HeadSetListener {
  void onHeadSetStateChanged(Context context, int state);
}
