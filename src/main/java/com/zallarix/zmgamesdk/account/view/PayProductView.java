/*
 * Recharge page: a panel hosting a CommonWebView that loads the pay page for one product and order
 * and exposes native handlers to it through JavaScript bridges. newInstance must fill productId,
 * orderId, payType and activity before createView, which reads them for the URL and the bridges.
 * WeChat and UnionPay results are posted through the MessageDispatcher to PayMessageListener,
 * which forwards them to the page; other events reach the page straight from onMessage. Closing
 * from the page or the close button calls notifyBack and reports to the pay module, and
 * releaseViews unhooks the account callback and the dispatcher.
 */
package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.webauth.event.WebAuthorizeTokenEvent;
import com.zallarix.zmgamesdk.d.event.NoticeMsgEvent;
import com.zallarix.zmgamesdk.msg.pay.ChannelPayEvent;
import com.zallarix.zmgamesdk.d.pay.PayBaseMsgEvent;
import com.zallarix.zmgamesdk.msg.pay.ShouldLoginEvent;
import com.zallarix.zmgamesdk.msg.pay.WeChatPayEvent;
import com.zallarix.zmgamesdk.pay.PayManager;
import com.zallarix.zmgamesdk.intent.ActivityResultHelper;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.zallarix.zmgamesdk.widget.webview.CloseCallback;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.ChannelPayJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.ChannelPayStateBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.ClickBuyBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.CloseWebviewBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.CloseWebviewCallback;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.FaqJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.GetChannelCodeJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.LoginTokenBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.PayStateJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.RechargeJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.ShouldLoginBridge;

/**
 * 充值界面
 *
 */
public class PayProductView extends ContainerView implements GameEventListener, LifecycleListener,
        CloseWebviewCallback, CloseCallback {

    /**
     * Inner layout inflated into ContainerView's frame; it holds the web view (webViewLayout) and
     * the panel (rl) that createView sizes.
     */
    private static final int layoutRes = R.layout.view_pay_product;
    /**
     * productId, orderId and payType are read when createView builds the URL and registers the
     * bridges, and payType again when the view closes.
     */
    private int productId;
    private String orderId;
    private int payType;
    /**
     * Handed to the recharge bridges and cleared in releaseViews.
     */
    private Activity activity;
    /**
     * The rl panel whose layout params setSize rewrites.
     */
    private View rootView2;
    /**
     * 消息分发器
     */
    private MessageDispatcher messenger = new MessageDispatcher();

    /**
     * Set in createView; the bridges, PayMessageListener and onResume all reach the page through
     * it.
     */
    CommonWebView webView = null;

    /**
     * Private, so instances come from newInstance, which fills in the fields that createView
     * needs.
     */
    private PayProductView() {
        super(layoutRes);
    }

    public static PayProductView newInstance(int productId, String orderId, int payType, Activity activity) {
        PayProductView view = new PayProductView();
        view.setProductId(productId);
        view.setOrderId(orderId);
        view.setPayType(payType);
        view.setActivity(activity);
        return view;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The parent inflates both the frame and the inner layout, which lets findView locate
        // webViewLayout and rl below.
        super.createView(inflater, container);

        webView = (CommonWebView) findView(R.id.webViewLayout);
        webView.setOnWebOnClose(this);

        rootView2 = findView(R.id.rl);
        // With a 1000 px wide screen, unit is 900 and the first argument is 1420 (900 * 562 /
        // 356, truncated).
        int unit = (int) (ActivityConfig.getScreenWidth() * 0.9);
        // setSize takes the height first, so the panel is unit wide and unit times 562/356 tall.
        setSize((int) (unit * 562.0 / 356.0), unit);
        // The dispatcher callback and all JavaScript bridges are registered before the page starts
        // loading.
        bindMessenger();
        registerJsBridges();
        String url = PayManager.buildActivateLevelUrl(productId, orderId);
        webView.loadUrl(url);
        // Registers this view as an account callback; releaseViews unregisters it.
        ZMGameSDK.defaultSDK().registerAcctCallback(this);
        return getRootView();
    }

    /**
     * Resizes the rl panel. The arguments come in the order height, then width, and rootView2 must
     * already be set by createView.
     */
    public void setSize(int height, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView2.getLayoutParams();
        params.height = height;
        params.width = width;
        rootView2.setLayoutParams(params);
    }

    /**
     * Dispatches SDK events by type and sub-code; each branch casts the event to the class that
     * matches its sub-code.
     */
    @Override
    public void onMessage(BaseEvent event) {
        switch (event.getType()) {
            // Only type 1 notices are handled; the event is cast to WebAuthorizeTokenEvent for that type.
            case 10009:
                NoticeMsgEvent msg = (NoticeMsgEvent) event;
                switch (msg.getSubCode()) {
                    case 1:
                        WebAuthorizeTokenEvent tokenEvent = (WebAuthorizeTokenEvent) msg;
                        LoginTokenBridge.onLoginTokenAuthorized(tokenEvent.getSeq(), tokenEvent.getUid(), tokenEvent.getMobileId(),
                                tokenEvent.getToken());
                        break;
                    default:
                        break;
                }
                break;
            case 10004:
                PayBaseMsgEvent baseMsgEvent = (PayBaseMsgEvent) event;
                switch (baseMsgEvent.getSubCode()) {
                    case 1: {
                        WeChatPayEvent payEvent = (WeChatPayEvent) event;
                        // Only the WeChat error-code key is forwarded, posted as what 2 with the
                        // error code as arg2.
                        if ("_wxapi_baseresp_errcode".equals(payEvent.getKey())) {
                            sendMessage(0, 2, payEvent.getErrCode(), null);
                        }
                        break;
                    }
                    case 2:
                        ShouldLoginEvent shouldLogin = (ShouldLoginEvent) event;
                        // Passes the event's shouldLogin flag to the page.
                        ShouldLoginBridge.registerShouldLogin(webView, shouldLogin.shouldLogin());
                        break;
                    case 4:
                        ChannelPayEvent payEvent = (ChannelPayEvent) event;
                        // Channel payment results skip the dispatcher and notify the page
                        // directly.
                        ChannelPayJsBridge.notifyChannelPayCompleted(webView, payEvent.getPayResult());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Installs the native handlers the pay page can call; several of them take the product, order
     * and pay type read at this moment.
     */
    private void registerJsBridges() {
        LoginTokenBridge.registerLoginToken(webView);
        ClickBuyBridge.registerClickBuy(webView, productId, orderId, payType);
        RechargeJsBridge.registerPayHandlers(webView, this, activity);
        PayStateJsBridge.registerGetPayState(webView, productId, orderId);
        CloseWebviewBridge.registerCloseWebview(webView, this);
        FaqJsBridge.registerFaq(webView, null);
        // The page's account query is answered by AccountInfoProvider with the current user name.
        webView.registerHandler("zmg_w2cGetAccout", new AccountInfoProvider(this));
        ChannelPayStateBridge.registerChannelPayState(webView);
        ChannelPayJsBridge.registerChannelPay(webView);
        GetChannelCodeJsBridge.registerGetChannelCode(webView);
    }

    /**
     * Forwards to the dispatcher; after releaseViews sets messenger to null, messages are dropped.
     */
    public void sendMessage(int type, int what, int arg2, Object obj) {
        if (messenger != null)
            messenger.sendMessage(type, what, arg2, obj);
    }

    private void bindMessenger() {
        // Hooks PayMessageListener to the dispatcher so that messages sent through sendMessage
        // reach it.
        messenger.registerCallback(new PayMessageListener(this));
    }

    /**
     * webView 关闭事件
     */
    @Override
    public void onClose(String data) {
        // The page passes the pay result as text. Empty or non-numeric data keeps 0, and only a
        // value that parses to 1 counts as paid, so "2" and "abc" both give isPay false.
        int payResult = 0;
        if (!TextUtils.isEmpty(data)) {
            try {
                payResult = Integer.parseInt(data);
            } catch (Exception ex) {
                Logger.error("JsInterfaceWebClose parse int Exception data:" + data);
            }
        }
        boolean isPay = (payResult == 1);
        Logger.debug("PayProductView onWebClose isPay:" + isPay);
        // Closes the page first, then reports the result to the pay module and shows the float
        // menu's buy panel again.
        notifyBack();
        SdkCore.getInstance().getPay().afterPayViewClose(payType, isPay);
        FloatMenuManager.getInstance().showBuyPanel();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        activity = null;
        ZMGameSDK.defaultSDK().unregisterAcctCallback(this);
        // Pending messages are cleared and the dispatcher is nulled, which makes later sendMessage
        // calls do nothing.
        if (messenger != null) {
            messenger.clearPending();
            messenger = null;
        }
    }

    /**
     * 点击关闭事件
     */
    @Override
    public void onClose() {
        // Close-button path: unlike onClose(String), it always reports no payment and does not
        // show the buy panel.
        Logger.debug("PayProductView onClickClose");
        notifyBack();
        SdkCore.getInstance().getPay().afterPayViewClose(payType, false);
    }

    @Override
    public void onResume() {
        // Notifies the page through RechargeJsBridge each time the lifecycle resume callback
        // fires.
        RechargeJsBridge.notifyWakeCsmBuy(webView);
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so key events are not consumed here.
        return false;
    }

    /**
     * 银联支付回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-empty result message is posted as what 3, which PayMessageListener passes to
        // notifyUnionPayCompleted.
        String str = ActivityResultHelper.getResultMessage(requestCode, resultCode, data);
        Logger.debug("PayProductView onActivityResult uppayRes:" + str);
        if (!TextUtils.isEmpty(str)) {
            sendMessage(0, 3, 0, str);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns false, so touch events are not consumed here.
        return false;
    }

    @Override
    public void onGameLogout(DoneListener resultCallback) {
        // A game logout closes the recharge page; login and close events are ignored.
        notifyBack();
    }

    @Override
    public void onGameLogin(DoneListener resultCallback) {

    }

    @Override
    public void onGameClose(DoneListener resultCallback) {

    }
}
