package com.zallarix.zmgamesdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import com.selrarix.gameframework.HostWebView;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;
import com.zallarix.zmgamesdk.widget.webview.MultiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDeviceSleep.class, HostWebView.class})
public class PayTest {
    private static final GameServers servers = GameServers.shared();
    private static final String PRODUCT = "m2csm.android.activation";
    private ActivityController<? extends Activity> controller;
    // Each callback appends a word and a space, so "failed failed " records two failures in order
    // and an empty string means no outcome yet.
    private final StringBuilder results = new StringBuilder();
    private final IPayCallback payCallback = new IPayCallback() {
        @Override
        public void onPaySuccess() {
            results.append("paid ");
        }

        @Override
        public void onPayFailed() {
            results.append("failed ");
        }
    };

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        controller = SdkLaunch.launch();
    }

    @After
    public void close() {
        // Ends any login a test made, then closes the launched activity.
        ServerLogin.end();
        SdkLaunch.close(controller);
    }

    // A null active network reads as no connection; otherwise a connected Wi-Fi network is
    // reported.
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Sends the page's queued messages to the app, url-encoded as the bridge script hands them over. */
    private static void pageSends(WebViewClient client, MultiWebView web, String queueJson) {
        // A true result from shouldOverrideUrlLoading means the client took the URL itself: the
        // first URL asks the page for its queue, the second delivers it url-encoded.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queueJson)));
    }

    @Test
    public void checkPayAnswersUnpaidWithoutAServerVerdict() throws Exception {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // An unbound account is never reported as owning the product.
        ZMGameSDK.defaultSDK().checkPay(PRODUCT, codes::add);
        // preShow is static, so it is set only around these two calls and reset before the test
        // goes on.
        SdkConfig.preShow = true;
        ZMGameSDK.defaultSDK().checkPay(PRODUCT, codes::add);
        ZMGameSDK.defaultSDK().showPay(PRODUCT, payCallback);
        SdkConfig.preShow = false;
        // Runs the posted replies: both checks answer 1, and the purchase fails once.
        SdkLaunch.idle(50);
        assertEquals(java.util.Arrays.asList(1, 1), codes);
        assertEquals("failed ", results.toString());

        // A bound account asks the node server (0x21): unpaid, until the account is paid.
        ServerLogin.as(servers, "buyer");
        codes.clear();
        ZMGameSDK.defaultSDK().checkPay(PRODUCT, codes::add);
        // The answer comes from the node server over a socket, so the test waits on a condition
        // instead of idling a fixed time.
        assertTrue(SdkLaunch.await(() -> codes.size() == 1));
        // Marking the account paid on the server flips the next answer, giving [1, 0] in all.
        servers.accounts.get("buyer").paid = true;
        ZMGameSDK.defaultSDK().checkPay(PRODUCT, codes::add);
        assertTrue(SdkLaunch.await(() -> codes.size() == 2));
        assertEquals(java.util.Arrays.asList(1, 0), codes);
    }

    @Test
    public void withoutNetworkThePurchaseOffersRetryAndFailsOnCancel() {
        setNetwork(false);
        ZMGameSDK.defaultSDK().showPay(PRODUCT, payCallback);
        // The no-network dialog has a confirm button, which is only checked to exist, and a cancel
        // button used below.
        SdkLaunch.idle(100);
        Dialog netDown = ShadowDialog.getLatestDialog();
        assertNotNull(netDown);
        assertTrue(netDown.isShowing());
        assertNotNull(netDown.findViewById(R.id.confirmTv));

        // A second purchase while one runs is refused at once.
        ZMGameSDK.defaultSDK().showPay(PRODUCT, payCallback);
        // The refused second purchase fails without any idle, so its callback runs at once.
        assertEquals("failed ", results.toString());

        // Cancelling the dialog fails the first purchase too, giving two failures.
        netDown.findViewById(R.id.cancelTv).performClick();
        SdkLaunch.idle(100);
        assertFalse(netDown.isShowing());
        assertEquals("failed failed ", results.toString());
    }

    @Test
    public void productPageBridgeReportsUnpaidAndAPaidClaimIsCheckedAgain() {
        setNetwork(true);
        ZMGameSDK.defaultSDK().showPay(PRODUCT, payCallback);
        SdkLaunch.idle(200);
        // find gathers every MultiWebView under the window's decor view; exactly one pay page is
        // open.
        List<MultiWebView> webViews = SdkLaunch.find(controller.get().getWindow().getDecorView(), MultiWebView.class);
        assertEquals(1, webViews.size());
        MultiWebView web = webViews.get(0);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The page signals its queue, then hands it over url-encoded, as the bridge script does.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        // The client answers the queue signal by loading the bridge's fetch-queue script.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        // One message asking for the pay state, with callbackId cb_1 for the reply.
        String queue = "[{\"handlerName\":\"zmg_w2cGetPayState\",\"data\":\"\",\"callbackId\":\"cb_1\"}]";
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue)));
        client.onPageFinished(web, web.getUrl());
        SdkLaunch.idle(50);
        String reply = shadowOf(web).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        // The reply targets cb_1 with data "0" (unpaid for this account), and the purchase stays
        // open.
        assertTrue(reply, reply.contains("\"responseId\":\"cb_1\"") && reply.contains("\"responseData\":\"0\""));
        assertEquals("", results.toString());

        // The page closes claiming "paid"; the claim is checked again and the unbound account fails.
        pageSends(client, web, "[{\"handlerName\":\"zmg_w2cCloseWebview\",\"data\":\"1\"}]");
        // Data "1" claims payment; the SDK checks again, and the unbound account makes the
        // purchase fail.
        SdkLaunch.idle(200);
        assertEquals("failed ", results.toString());
        assertFalse("the wait dialog of the check closes", ShadowDialog.getLatestDialog().isShowing());
        // The page's web view is gone from the window once it closes.
        assertTrue(SdkLaunch.find(controller.get().getWindow().getDecorView(), MultiWebView.class).isEmpty());
    }

    @Test
    public void buyingFromThePageNeedsABoundAccount() {
        setNetwork(true);
        ZMGameSDK.defaultSDK().showPay(PRODUCT, payCallback);
        SdkLaunch.idle(200);
        MultiWebView web = SdkLaunch.find(controller.get().getWindow().getDecorView(), MultiWebView.class).get(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, web.getUrl());

        // Buy on an unbound account offers binding; declining tells the page not to log in.
        pageSends(client, web, "[{\"handlerName\":\"zmg_w2cClickBuy\",\"data\":\"\"}]");
        SdkLaunch.idle(100);
        // Buying on an unbound account shows a bind tip dialog.
        Dialog bindTip = ShadowDialog.getLatestDialog();
        assertTrue(bindTip.isShowing());
        bindTip.findViewById(R.id.cancelTv).performClick();
        SdkLaunch.idle(100);
        assertFalse(bindTip.isShowing());
        String toPage = shadowOf(web).getLastLoadedUrl();
        // Declining the bind sends zmg_c2wShouldLogin with data "0" to the page, and no pay result
        // yet.
        assertTrue(toPage, toPage.contains("\"handlerName\":\"zmg_c2wShouldLogin\"") && toPage.contains("\"data\":\"0\""));
        assertEquals("", results.toString());

        // Closing the page without paying fails the purchase.
        pageSends(client, web, "[{\"handlerName\":\"zmg_w2cCloseWebview\",\"data\":\"0\"}]");
        SdkLaunch.idle(100);
        // Closing with data "0" fails the purchase.
        assertEquals("failed ", results.toString());
    }

    /** The pay panel is 90% of the screen wide and taller than wide, as the raffle panel. */
    @Test
    public void thePayPanelFitsTheScreenWidthAndIsTall() {
        setNetwork(true);
        ZMGameSDK.defaultSDK().showPay(PRODUCT, payCallback);
        SdkLaunch.idle(200);
        View panel = controller.get().getWindow().getDecorView().findViewById(R.id.rl);
        // Example: on a 1000 px wide screen the panel is 900 wide and (int) (900 * 562.0 / 356.0)
        // = 1420 tall, since the casts truncate.
        int unit = (int) (ActivityConfig.getScreenWidth() * 0.9);
        assertEquals("the panel is 90% of the screen wide", unit, panel.getLayoutParams().width);
        assertEquals("the panel is taller than wide", (int) (unit * 562.0 / 356.0), panel.getLayoutParams().height);
    }

    /** The purchase opens the activation pay page (UrlConfig.payPageHost), which loads. */
    @Test
    public void theActivationPageLoads() {
        setNetwork(true);
        ZMGameSDK.defaultSDK().showPay(PRODUCT, payCallback);
        SdkLaunch.idle(200);
        MultiWebView web = SdkLaunch.find(controller.get().getWindow().getDecorView(), MultiWebView.class).get(0);
        // HostWebView, registered as a shadow, reports the URL the view was given; it must be the
        // web server's host plus the activation page path.
        assertEquals(servers.web.host() + "/csm_activate_level/index.html", HostWebView.load(web));
    }
}
