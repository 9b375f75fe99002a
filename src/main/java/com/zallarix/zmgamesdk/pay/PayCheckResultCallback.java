/*
 * Turns the answer of the ownership check started in payProcessCheckProduce into the next purchase
 * step for one sequence. The wait dialog is hidden first, then the active request is looked up.
 * Code 0 (already bought) shows the already-bought tip or ends as success at once. Code 1 opens
 * the product page, code 2 the no-network page, and other codes do nothing.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class PayCheckResultCallback implements ICheckPayCallback
{
  final int seq;

  final PayManager manager;

  PayCheckResultCallback(PayManager manager,int seq)
  {
    this.manager = manager;
    this.seq = seq;
  }

  @Override
  public void onCheckPayResult(int code)
  {
    Logger.log("PayManager payProcessCheckProduce onCheckPayResult seq:" + seq + " code:" + code);
    manager.hidePayWaitDialog();
    PayRequest data = manager.getPayData(seq);
    if(data == null)
    {
      Logger.log("PayManager payProcessCheckProduce onCheckPayResult paydata null");
      return;
    }

    switch(code)
    {
      case 0:
        if (data.isAutoClose())
        {
          manager.showAlreadyBuyTip(seq);
        }
        else
        {
          manager.afterAlreadyBuyTipsConfirm(seq);
        }
        break;
      case 1:
        manager.payProcessShowProductPage(seq);
        break;
      case 2:
        manager.showNetDown(seq);
        break;
      default:
        break;
    }
  }
}
