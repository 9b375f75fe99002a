/*
 * Reacts to the login-state check that PayManager.checkPay starts for one product and sequence.
 * When logged in, it looks up the pending entry and sends it to the server through
 * GameActivationProtocol. When no network is available, it ends the check the way a timeout does,
 * which reports code 2. The other states only log.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.account.callback.LoginStateCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.GameActivationProtocol;

class CheckPayConnectListener implements LoginStateCallback
{
  final PayManager manager;

  final String product;

  final int seq;

  CheckPayConnectListener(PayManager manager,String product,int seq){
    this.manager = manager;
    this.product = product;
    this.seq = seq;
  }

  @Override
  public void onStartLogin()
  {
    Logger.log("PayManager checkPay onLost");
  }

  @Override
  public void onNetworkUnavailable()
  {
    Logger.log("PayManager checkPay onNoNetAccess");
    // The lookup is null once the check has been answered or timed out, so nothing is sent or
    // reported a second time.
    ActivationInfo data = manager.getCheckPayData(product, seq);
    if(data != null)
    {
      manager.onCheckPayTimeOut(data.getSeq(), data.getGameId(), data.getProduct());
    }
  }

  @Override
  public void onLoggedIn()
  {
    Logger.log("PayManager checkPay onConnected");
    ActivationInfo data = manager.getCheckPayData(product, seq);
    if(data != null)
    {
      GameActivationProtocol.send(SdkCore.getInstance(),data);
    }
  }

  @Override
  public void onLoggingIn()
  {
    Logger.log("PayManager checkPay onConnecting");
  }
}
