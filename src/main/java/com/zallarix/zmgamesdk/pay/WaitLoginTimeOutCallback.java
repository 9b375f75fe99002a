/*
 * Ends a login wait when its timer fires: the wait dialog is hidden, and a purchase still waiting
 * is dropped and gets the no-network page.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.core.misc.TimeoutCallback;

class WaitLoginTimeOutCallback implements TimeoutCallback
{
  final PayManager manager;

  WaitLoginTimeOutCallback(PayManager manager){
    this.manager = manager;
  }

  @Override
  public void onTimeout(int id)
  {
    manager.hidePayWaitDialog();
    if(manager.waitingPayData != null)
    { //如果还是等待状态,那么直接转换成付费连不上网的界面
      manager.waitingPayData = null;
      manager.showNetDown(id);
    }
  }
}
