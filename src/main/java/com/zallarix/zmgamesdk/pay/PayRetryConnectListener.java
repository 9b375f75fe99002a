/*
 * Maps the login-state check started by PayManager.payRetry to the next step for one purchase.
 * Logged in resumes through payRetryCheck, starting or in-progress login waits through
 * waitOnFinishLogin, and no network shows the no-network page again.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.account.callback.LoginStateCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class PayRetryConnectListener implements LoginStateCallback
{
  final PayManager manager;

  final int seq;

  PayRetryConnectListener(PayManager manager,int seq){
    this.manager = manager;
    this.seq = seq;
  }

  @Override
  public void onStartLogin()
  {
    Logger.log("PayManager payRetry onLost");
    manager.waitOnFinishLogin(seq);
  }

  @Override
  public void onNetworkUnavailable()
  {
    Logger.log("PayManager payRetry onNoNetAccess");
    manager.showNetDown(seq);
  }

  @Override
  public void onLoggedIn()
  {
    Logger.log("PayManager payRetry onConnected");
    manager.payRetryCheck(seq);
  }

  @Override
  public void onLoggingIn()
  {
    Logger.log("PayManager payRetry onConnecting");
    manager.waitOnFinishLogin(seq);
  }
}
