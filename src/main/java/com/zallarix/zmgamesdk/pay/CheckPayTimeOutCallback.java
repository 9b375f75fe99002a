/*
 * Timer callback scheduled by PayManager.checkPay. When it fires, it passes the timer id as the
 * sequence to onCheckPayTimeOut, which reports code 2.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.core.misc.TimeoutCallback;

class CheckPayTimeOutCallback implements TimeoutCallback
{
  final int seq;

  final String product;

  final PayManager manager;

  CheckPayTimeOutCallback(PayManager manager,int seq,String product){
      this.manager = manager;
      this.seq = seq;
      this.product = product;
  }
  @Override
  public void onTimeout(int id)
  {
    manager.onCheckPayTimeOut(id,seq, product);
  }
}
