/*
 * Broadcast receiver that passes headset plug events to one HeadSetListener, which may be null.
 * register hooks it to ACTION_HEADSET_PLUG on the context given at construction. unregister may be
 * called at any time: the exception the platform throws for a receiver that isn't registered is
 * caught and ignored.
 */
package com.zallarix.zmgamesdk.realtimevoice.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 监听耳机插拔广播的广播接收器
 */
public class HeadSetPlugReceiver extends BroadcastReceiver {

  private Context context;
  private HeadSetListener listener;

  public HeadSetPlugReceiver(Context context, HeadSetListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public void register() {
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    context.registerReceiver(this, intentFilter);
    Logger.debug("HeadSetPlugReceiver registerReceiver");
  }

  public void unregister() {
    try {
      context.unregisterReceiver(this);
      Logger.debug("HeadSetPlugReceiver unregisterReceiver");
    }catch (Exception e){
      // 未注册时忽略
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.debug("HeadSetPlugReceiver onReceive");
    if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
      // The platform sets "state" to 0 for unplugged and 1 for plugged; -1 is the fallback when a
      // broadcast carries no such extra.
      int state = intent.getIntExtra("state", -1);
      Logger.debug("HeadSetPlugReceiver state =" +state);
      if (listener != null) {
        // The listener gets the context passed to onReceive, not the one stored for registering.
        listener.onHeadSetStateChanged(context, state);
      }
    }
  }
}
