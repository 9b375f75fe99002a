/*
 * Coordinates in-game purchases and server checks of whether a product is already bought. Pending
 * checks live in checkPayTable, keyed by product and then by sequence. Each one is answered with
 * code 0, 1 or 2, by receiveCheckPayFromServer or by a 15-second timeout. A purchase sits in the
 * single payData slot and moves through pages shown by ViewDispatcher (no network, product, bind
 * account, under-age tip), then ShouldLoginEvent for the payment step, ending in afterBuy. UI and
 * login callbacks re-enter with the same sequence, and each step is skipped once getPayData no
 * longer matches it. Logging out clears all of it.
 */
package com.zallarix.zmgamesdk.pay;

import android.text.TextUtils;

import com.zallarix.cc.uploadloglib.utils.net.NetworkUtils;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.BuildMode;
import com.zallarix.zmgamesdk.core.misc.SequenceGenerator;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeoutCallback;
import com.zallarix.zmgamesdk.core.misc.TimerManager;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.MiscUserData;
import com.zallarix.zmgamesdk.core.session.MiscUserDataUtil;
import com.zallarix.zmgamesdk.dispatch.ViewDispatcher;
import com.zallarix.zmgamesdk.d.pay.PayEvent;
import com.zallarix.zmgamesdk.msg.pay.ShouldLoginEvent;
import com.zallarix.zmgamesdk.event.jump.pay.PayProductJumpEvent;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class PayManager implements GameEventListener
{

  /**
   * Stays empty until setAccountTag receives a non-empty value; empty values never overwrite it.
   */
  private String accountTag = "";

  /**
   * Pending checks: product key to a map of sequence to entry. Inner maps are dropped when their
   * last entry goes, so onFinishLogin re-checks only products that still have waiting entries.
   */
  private ConcurrentHashMap<String,ConcurrentHashMap<Integer,ActivationInfo>> checkPayTable = null;

  /**
   * The one purchase in progress. While it is set, showPay refuses new purchases with onPayFailed.
   */
  private PayRequest payData = null;

  /**
   * A purchase waiting for login to finish. It is set by waitOnFinishLogin and cleared by
   * onFinishLogin, by the wait timeout or by clearAll.
   */
  PayRequest waitingPayData = null;

  private SdkCore sdk;

  /**
   * Registering with AccountDispatcher is what routes a game logout to onGameLogout and clearAll.
   */
  public PayManager(SdkCore sdk)
  {
    this.sdk = sdk;
    checkPayTable = new ConcurrentHashMap<String,ConcurrentHashMap<Integer,ActivationInfo>>();
    payData = null;
    AccountDispatcher.registerListener(this);
  }

  /**
   * 检查购买产品的权益
   * @param product
   * @param callback
   */
  public void checkPay(String product, ICheckPayCallback callback)
  {
    if(TextUtils.isEmpty(product) || callback == null)
    {
      Logger.e("PayManager checkPay error: goodsKey empty or payCallback empty");
    }

    // Unbound accounts skip the server round trip and get code 1 at once, the same code a
    // not-bought server reply produces.
    if(!SdkCore.getInstance().getAccount().isBound())
    {
      if(callback != null )
      {
        callback.onCheckPayResult(1);
      }
      return;
    }

    // The fresh sequence keys both the entry and its timer, so removeCheckPayData can cancel the
    // timer with the same number.
    int seq = SequenceGenerator.nextSequence();
    int gameId = SdkConfig.projectId;
    ActivationInfo data = new ActivationInfo(seq,gameId,product,callback);
    if(addCheckPayData(data))
    {
      TimeoutCallback timeoutcallback = new CheckPayTimeOutCallback(this,gameId,product);
      Logger.log("PayManager checkPay CheckPayTimeOut =15000");
      // 15000 ms gives the server 15 seconds. The timer id is the entry's sequence, which
      // onTimeout hands back so onCheckPayTimeOut can find the entry.
      TimerManager.schedule(data.getSeq(),15000,timeoutcallback);
      // The request is sent only once this check reports logged in. Without a network the check
      // ends as a timeout straight away.
      LoginLauncher.checkLoginState(new CheckPayConnectListener(this,product,seq));
    }
    else
    {
      Logger.d("PayManager checkPay addTable failed");
    }
  }

  /**
   * Returns false for an entry that ActivationInfo.isValid rejects. Otherwise it creates the
   * product's inner map on first use and stores the entry under its sequence; a repeated sequence
   * replaces the older entry.
   */
  private boolean addCheckPayData(ActivationInfo data)
  {
    if(!ActivationInfo.isValid(data))
    {
      Logger.d("PayManager addCheckPayData illegal");
      return false;
    }

    String product = data.getProduct();
    if(!checkPayTable.containsKey(product))
    {
      checkPayTable.put(product,new ConcurrentHashMap<Integer, ActivationInfo>());
    }

    ConcurrentHashMap<Integer,ActivationInfo> items =  checkPayTable.get(product);
    if(items != null)
    {
      items.put(data.getSeq(), data);
      return true;
    }

    return false;
  }

  public void receiveCheckPayFromServer(boolean isServerNotify, int seq, int gameId, String product, boolean isBought)
  {
    Logger.log("PayManager receiveCheckPayFromServer isServerNotify:" + isServerNotify + " seq:" + seq + " gameId:" + gameId + " product:" + StringUtils.toLogString(product) + " isBought:" + isBought);
    if(TextUtils.isEmpty(product))
    {
      Logger.log("PayManager receiveCheckPayFromServer product empty");
      return;
    }

    // Only replies (isServerNotify false) are matched to pending checks; pushed notifications are
    // only logged.
    if (!isServerNotify)
    {
      // The entry is read before removal, and removal cancels its timer, so a later timeout finds
      // no entry and does not report again.
      ActivationInfo data = getCheckPayData(product, seq);
      removeCheckPayData(product,seq,true);
      if(data != null)
      {
        if(data.getCallback() != null)
        {
          // Example: isBought true gives code 0, false gives code 1.
          data.getCallback().onCheckPayResult(isBought ? 0 : 1);
        }
      }
      else
      {
        Logger.log("PayManager receiveCheckPayFromServer getCheckPayData null");
      }
    }
    else
    {
      Logger.log("PayManager receiveCheckPayFromServer isServerNotify from server");
    }
  }

  public void onCheckPayTimeOut(int seq,int gameid,String product){
    Logger.log("PayManager onCheckPayTimeOut  seq:" + seq + " gameId:" + gameid + " product:" + StringUtils.toLogString(product));
    ActivationInfo data =  getCheckPayData(product, seq);
    // Passing false leaves the timer alone. If it is still scheduled, it later finds no entry and
    // reports nothing.
    removeCheckPayData(product,seq,false);
    if(data != null)
    {
      if (data.getCallback() != null)
      {
        data.getCallback().onCheckPayResult(2);
      }
    }
  }

  /**
   * Returns null for an empty product, an unknown product or an unknown sequence.
   */
  ActivationInfo getCheckPayData(String product,int seq)
  {
    if(TextUtils.isEmpty(product))
    {
      return null;
    }

    if(checkPayTable.containsKey(product))
    {
      ConcurrentHashMap<Integer,ActivationInfo> map = checkPayTable.get(product);
      Logger.log("getCheckPayData " + map.toString());
      if(map != null && map.containsKey(seq))
      {
        return map.get(seq);
      }
    }

    return null;
  }

  private void removeCheckPayData(String product, int seq ,boolean cancelTimer)
  {
    Logger.log("PayMananger removeCheckPayData product:" + StringUtils.toLogString(product) + " seq:" + seq);
    // The timer is cancelled before the product is checked, so an empty product still cancels the
    // timer for seq.
    if (cancelTimer)
    {
      TimerManager.cancel(seq);
    }

    if (TextUtils.isEmpty(product))
    {
      return;
    }

    if (checkPayTable.containsKey(product))
    {
      ConcurrentHashMap<Integer, ActivationInfo> map = checkPayTable.get(product);
      if (map != null && map.containsKey(seq))
      {
        map.remove(seq);
        Logger.log("PayMananger removeCheckPayData product:" + StringUtils.toLogString(product) + " seq:" + seq + " success");
        if(map.size() == 0)
        {
          Logger.log("PayMananger removeCheckPayData mCheckPayDataTable empty product:" + StringUtils.toLogString(product));
          checkPayTable.remove(product);
        }
      }
    }
  }

  public void showPay(String goodsKey, boolean isShowAlreadyBuy, IPayCallback payCallback)
  {
    Logger.log("PayManager showPay goodsKey:" + goodsKey + " isShowAlreadyBuy:" + isShowAlreadyBuy);
    if(TextUtils.isEmpty(goodsKey) || payCallback == null)
    {
      Logger.e("PayManager showPay error: goodsKey empty or payCallback empty");
    }

    if(payData != null)
    {
      Logger.d("PayManager showPay Paying,can not pay");
      if(payCallback != null )
      {
        payCallback.onPayFailed();
      }
      return;
    }

    // This sequence identifies the purchase in every later page and callback.
    int seq = SequenceGenerator.nextSequence();
    int gameid = SdkConfig.projectId;
    PayRequest data = new PayRequest(seq,gameid,goodsKey,payCallback,isShowAlreadyBuy);
    if(addPayData(data))
    {
      beginPay(seq);
    }
    else
    {
      Logger.d("PayManager showPay addTable failed");
    }
  }

  private void beginPay(int seq)
  {
    Logger.d("PayManager beginPay seq:" + seq);
    PayRequest payData = getPayData(seq);
    if(payData == null)
    {
      Logger.d("PayManager beginPay payData null");
      return;
    }

    // With a network the flow goes on to the ownership check. Without one, the no-network page's
    // retry choice returns through afterShowNetDown.
    boolean isHaveNet = NetworkUtils.isNetworkAvailable(SdkCore.getInstance().getContext());
    Logger.log("PayManager beginPay isHaveNet:" + isHaveNet);
    if(isHaveNet)
    {
      payProcessCheckProduce(seq);
    }
    else
    {
      // getPayType() is the value getPayData compares with the sequence, so it identifies this
      // request to showNetDown.
      showNetDown(payData.getPayType());
    }
  }

  public void showNetDown(int seq){
    Logger.log("PayManager showNetDown seq:" + seq);
    PayRequest payData = getPayData(seq);
    if(payData != null)
    {
      PayProductJumpEvent msg = PayProductJumpEvent.create(6, payData.getAmount(), payData.getOrderId(), payData.getPayType());
      ViewDispatcher.getInstance().showPage(msg);
    }
  }

  /**
   * Retry re-checks the login state before continuing. Declining ends the purchase as failed
   * through afterBuy.
   */
  public void afterShowNetDown(int seq,boolean isRetry){
    Logger.log("PayManager afterShowNetDown seq:" + seq + " isRetry:" + isRetry);
    if(getPayData(seq) == null)
    {
      Logger.log("PayManager afterShowNetDown payData null");
      return;
    }

    if(isRetry)
    {
      payRetry(seq);
    }
    else
    {
      afterBuy(seq,false);
    }
  }

  private void payRetry(int seq){
    Logger.log("PayManager payRetry seq:" + seq);
    if(getPayData(seq) == null)
    {
      Logger.log("PayManager payRetry payData null");
      return;
    }

    // The listener resumes at payRetryCheck when logged in. It waits through waitOnFinishLogin
    // while login is starting or in progress, and shows the no-network page again when there is no
    // network.
    LoginLauncher.checkLoginState(new PayRetryConnectListener(this,seq));
  }

  final void payRetryCheck(int seq){
    PayRequest payData = getPayData(seq);
    if(payData == null)
    {
      Logger.log("PayManager payRetryCheck payData null");
      return;
    }

    // Resumes at the step that met the network problem: CheckBeforePay restarts beginPay, and
    // CheckAfterClose, set by afterPayViewClose, repeats the post-payment check.
    PayCheckTiming now = payData.getCheckTiming();
    switch (now)
    {
      case CheckBeforePay:
        beginPay(seq);
        break;
      case CheckAfterClose:
        afterPayViewClose(seq, true);
        break;
    }
  }

  final void waitOnFinishLogin(int seq){
    Logger.d("PayManager waitOnFinsihLogin seq:" + seq);
    PayRequest payData = getPayData(seq);
    if(payData == null)
    {
      return;
    }

    // Only one purchase can wait for login; a second wait request is ignored.
    if(waitingPayData != null)
    {
      Logger.d("PayManager waitOnFinsihLogin have waiting pay");
      return;
    }

    showPayWaitDialog(payData.getOrderId(),payData.getAmount(),payData.getPayType());
    waitingPayData = payData;

    TimeoutCallback callback = new WaitLoginTimeOutCallback(this);
    // 600000 ms is 10 minutes. The timer id is the same getPayType value that onFinishLogin and
    // clearAll cancel and that the timeout hands to showNetDown.
    TimerManager.schedule(payData.getPayType(),600000,callback);
  }

  /**
   * Fills the slot only when it is empty, so a valid request is refused while another purchase
   * holds it.
   */
  private boolean addPayData(PayRequest data)
  {
    if(!PayRequest.isValid(data))
    {
      Logger.d("PayManager addPayData illegal");
      return false;
    }

    if(payData == null)
    {
      payData = data;
      return true;
    }

    return false;
  }

  private void removePayData(int seq)
  {
    Logger.log("PayMananger removePayData seq:" + seq);
    // Clears only on a matching seq, so a stale sequence cannot end a newer purchase.
    if(payData != null && payData.getPayType() == seq)
    {
      payData = null;
    }
  }

  /**
   * Each step calls this first, so callbacks for a finished or replaced purchase have no effect.
   */
  final PayRequest getPayData(int seq)
  {
    if(payData != null && payData.getPayType() == seq)
    {
      return payData;
    }
    return null;
  }

  final void afterBuy(int seq,boolean payed)
  {
    Logger.log("PayManager afterBuy seq:" + seq + " isSuccess:" + payed);
    PayRequest payData = getPayData(seq);
    // The slot is emptied before the callback runs, so the game may start another showPay from
    // inside onPaySuccess or onPayFailed.
    removePayData(seq);
    if(payData != null)
    {
      IPayCallback callback = payData.getCallback();
      if(callback != null)
      {
        Logger.log("PayManager afterBuy callback not null seq:" + seq + " isSuccess:" + payed);
        if(payed)
        {
          callback.onPaySuccess();
          // A successful purchase is also reported to the float menu, keyed by getOrderId().
          FloatMenuManager.getInstance().onBuyProductSuccess(payData.getOrderId());
        }
        else
        {
          callback.onPayFailed();
        }
      }
    }
  }

  public void payProcessCheckProduce(int seq){
    Logger.log("PayManager payProcessCheckProduce seq:" + seq);
    boolean isBind = SdkCore.getInstance().getAccount().isBound();
    Logger.log("PayManager payProcessCheckProduce seq:" + seq + " isBind:" + isBind);
    PayRequest data = getPayData(seq);
    if(data == null)
    {
      return;
    }
    // Bound accounts get a server check with the wait dialog shown, answered through
    // PayCheckResultCallback. Unbound accounts go straight to the product page, matching the code
    // 1 that checkPay would give them.
    if(isBind)
    {
      showPayWaitDialog(data.getOrderId(),data.getAmount(), data.getPayType());
      PayCheckResultCallback callback = new PayCheckResultCallback(this,seq);
      checkPay(data.getOrderId(), callback);
    }
    else
    {
      payProcessShowProductPage(seq);
    }
  }

  final void showAlreadyBuyTip(int seq){
    Logger.log("PayManager showAlreadyBuyTip seq:" + seq);
    PayRequest data = getPayData(seq);
    if(data != null)
    {
      PayProductJumpEvent msg = PayProductJumpEvent.create(5, data.getAmount(), data.getOrderId(), seq);
      ViewDispatcher.getInstance().showPage(msg);
    }
  }

  public void afterAlreadyBuyTipsConfirm(int seq)
  {
    Logger.log("PayManager afterAlreadBuyTipsConfirm seq:" + seq);
    afterBuy(seq, true);
  }

  public void payProcessShowProductPage(int seq)
  {
    Logger.log("PayManager payProcessShowProductPage seq:" + seq);
    PayRequest data = getPayData(seq);
    if(data != null)
    {
      PayProductJumpEvent msg = PayProductJumpEvent.create(1, data.getAmount(), data.getOrderId(), seq);
      ViewDispatcher.getInstance().showPage(msg);
    }
  }

  public void onUserClickBuyBtn(String product,int seq){
    // The product is only logged; the flow continues by sequence alone.
    Logger.log("PayManager OnUserClickBuyBtn product:" + product + " seq:" + seq);
    payProcessBindAccountTips(seq);
  }

  public void payProcessBindAccountTips(int seq)
  {
    Logger.log("PayManager payProcessBindAccountTips seq:" + seq);
    boolean isBind = SdkCore.getInstance().getAccount().isBound();
    Logger.log("PayManager payProcessBindAccountTips seq:" + seq + " isBind:" + isBind);
    // The steps before paying run in this order: bind account, then under-age tip, then payment
    // choice. Bound accounts skip straight to the under-age step.
    if (isBind)
    {
      payProcessUnderAgeTips(seq);
    }
    else
    {
      PayRequest productRequestData = getPayData(seq);
      if (productRequestData != null)
      {
        PayProductJumpEvent msg = PayProductJumpEvent.create(4, productRequestData.getAmount(), productRequestData.getOrderId(), seq);
        ViewDispatcher.getInstance().showPage(msg);
      }
    }
  }

  /**
   * Declining to bind ends the flow with ShouldLoginEvent(false).
   */
  public void afterBindAccountTips(boolean isWantToBind,int seq)
  {
    Logger.log("PayManager afterBindAccountTips seq:" + seq + " isWantToBind:" + isWantToBind);
    if(isWantToBind)
    {
      PayRequest data = getPayData(seq);
      if(data != null)
      {
        PayProductJumpEvent msg = PayProductJumpEvent.create(2, data.getAmount(), data.getOrderId(), seq);
        ViewDispatcher.getInstance().showPage(msg);
      }
    }
    else
    {
      EventBus.getDefault().post(ShouldLoginEvent.create(false));
    }
  }

  public void afterBindAccount(boolean isSuc,int seq)
  {
    Logger.log("PayManager afterBindAccount seq:" + seq + " isSuccess:" + isSuc);
    // Continues on the account's current bound state, not on isSuc.
    boolean mIsBind = SdkCore.getInstance().getAccount().isBound();
    if (mIsBind)
    {
      payProcessUnderAgeTips(seq);
    }
    else
    {
      EventBus.getDefault().post(ShouldLoginEvent.create(false));
    }
  }

  public void payProcessUnderAgeTips(int seq)
  {
    Logger.log("PayManager payProcessUnderAgeTips seq:" + seq);
    // The under-age page is shown only until the user confirms it once; the stored flag then skips
    // it.
    boolean hasShowUnderAgeTip = MiscUserDataUtil.getDefault().isUnderAgeTip();
    if(hasShowUnderAgeTip)
    {
      payProcessChoosePaySoftware(seq);
    }
    else
    {
      PayRequest data = getPayData(seq);
      if(data != null)
      {
        PayProductJumpEvent msg = PayProductJumpEvent.create(3, data.getAmount(), data.getOrderId(), seq);
        ViewDispatcher.getInstance().showPage(msg);
      }
    }
  }

  public void afterUnderAgeConfirm(int seq,boolean confirm)
  {
    if(confirm)
    {
      // The flag is saved before moving on, so later purchases skip the page. Declining abandons
      // the purchase with ShouldLoginEvent(false).
      MiscUserData user = MiscUserDataUtil.getDefault();
      user.setUnderAgeTip(true);
      MiscUserDataUtil.saveDefault(user);
      payProcessChoosePaySoftware(seq);
    }
    else
    {
      EventBus.getDefault().post(ShouldLoginEvent.create(false));
    }
  }

  public void payProcessChoosePaySoftware(int seq)
  {
    Logger.log("PayManager payProcessChoosePaySoftware seq:" + seq);
    // ShouldLoginEvent(true) lets the payment-method step proceed. The abandon paths post false.
    EventBus.getDefault().post(ShouldLoginEvent.create(true));
  }

  public void afterPayViewClose(int seq,boolean isFinish)
  {
    Logger.log("PayManager afterPayViewClose seq:" + seq + " isPay:" + isFinish);
    PayRequest data = getPayData(seq);
    if(data == null)
    {
      return;
    }
    if(isFinish)
    {
      // Recording CheckAfterClose first means a retry from the no-network page comes back to this
      // check rather than to beginPay.
      data.setCheckTiming(PayCheckTiming.CheckAfterClose);
      boolean isHaveNet = NetworkUtils.isNetworkAvailable(SdkCore.getInstance().getContext());
      if(!isHaveNet)
      {
        showNetDown(seq);
      }
      else
      {
        showPayWaitDialog(data.getOrderId(), data.getAmount(), data.getPayType());
        AfterPayCheckCallback afterPayCheckCallback = new AfterPayCheckCallback(this, seq);
        // Checking ownership again confirms whether the payment went through. Closing without
        // finishing ends the purchase as failed.
        checkPay(data.getOrderId(), afterPayCheckCallback);
      }
    }
    else
    {
      afterBuy(seq, false);
    }

  }

  public void onFinishLogin(){
    Logger.log("PayManager onFinishLogin");
    if(waitingPayData != null)
    {
      hidePayWaitDialog();
      TimerManager.cancel(waitingPayData.getPayType());
      int waitingSeq = waitingPayData.getPayType();
      // The waiting purchase is cleared before payRetryCheck, so the resumed purchase can wait
      // again if it has to.
      waitingPayData = null;
      payRetryCheck(waitingSeq);
    }

    Set<String> productkeySet = checkPayTable.keySet();
    if(productkeySet != null && productkeySet.size() > 0)
    {
      Logger.log("PayManager onFinishLogin product size:" + productkeySet.size());
      for(String product : productkeySet)
      {
        Logger.log("PayManager onFinishLogin product:" + StringUtils.toLogString(product));
        // Each product still pending gets one fresh check. checkPay may add to the map being
        // iterated, which ConcurrentHashMap's weakly consistent iterator tolerates.
        checkPay(product,new OrderCheckCallback(this,product));
      }
    }
  }

  /**
   * Answers every pending check for a product with the same code, cancelling each timer. Example:
   * three waiting checks for one product each receive code 0, and the product key is dropped.
   */
  void dealAllCheck(String product,int code){
    Logger.log("PayManager dealAllCheck product:" + product + " code:" + code);
    if(!TextUtils.isEmpty(product))
    {
      if(checkPayTable.containsKey(product))
      {
        ConcurrentHashMap<Integer,ActivationInfo> map = checkPayTable.get(product);
        if(map != null)
        {
          Logger.log("PayManager dealAllCheck product:" + product + " size:" + map.size());
          for(ActivationInfo data : map.values())
          {
            if(data != null)
            {
              Logger.log("PayManager dealAllCheck product:" + product + " seq:" + data.getSeq());
              removeCheckPayData(product,data.getSeq(),true);
              if(data != null)
              {
                if(data.getCallback() != null)
                {
                  data.getCallback().onCheckPayResult(code);
                }
              }
            }
          }
          map.clear();
        }
        Logger.log("mCheckPayDataTable remove " + product);
        checkPayTable.remove(product);
      }
    }
  }

  private void showPayWaitDialog(String product,int seq,int amount){
    Logger.log("PayManager showPayWaitDialog");
    PayProductJumpEvent msg = PayProductJumpEvent.create(7, seq, product, amount);
    ViewDispatcher.getInstance().showPage(msg);
  }

  final void hidePayWaitDialog(){
    Logger.log("PayManager hidePayWaitDialog");
    EventBus.getDefault().post(PayEvent.create());
  }

  public void clearAll(){
    if(waitingPayData != null)
    {
      // The login-wait timer is cancelled before the waiting purchase is forgotten. Pending-check
      // timers stay scheduled, and when they fire they find no entry.
      TimerManager.cancel(waitingPayData.getPayType());
      waitingPayData = null;
    }

    if(payData != null)
    {
      // The current purchase is dropped without calling its IPayCallback.
      payData = null;
    }

    if(checkPayTable != null)
    {
      Logger.log("mCheckPayDataTable clean");
      checkPayTable.clear();
    }
  }

  public void setAccountTag(String accountTag)
  {
    if (!TextUtils.isEmpty(accountTag))
    {
      this.accountTag = accountTag;
    }
  }

  public String getAccountTag(){
     return accountTag;
   }

  /**
   * The host depends on the build mode: inner-test and outer-test builds use fixed hosts, and all
   * other builds use UrlConfig.payPageHost. The seq and product arguments do not enter the URL.
   */
  public static String buildActivateLevelUrl(int seq,String product)
  {
    if (BuildMode.isInnerTest())
    {
      return "http://203.0.113.10:8001/csm_activate_level/index.html";
    }
    else if (BuildMode.isOutTest())
    {
      return "http://203.0.113.20:8001/csm_activate_level/index.html";
    }
    return UrlConfig.payPageHost + "/csm_activate_level/index.html";
  }

  @Override
  public void onGameLogout(DoneListener listener)
  {
    this.clearAll();
  }

  @Override
  public void onGameLogin(DoneListener listener)
  {

  }

  @Override
  public void onGameClose(DoneListener listener)
  {

  }

}
