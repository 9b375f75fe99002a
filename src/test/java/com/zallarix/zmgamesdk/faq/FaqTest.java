package com.zallarix.zmgamesdk.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.selrarix.gameframework.HostWebView;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.session.RtvState;
import com.zallarix.zmgamesdk.event.FaqEventHandler;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDeviceSleep.class, HostWebView.class})
public class FaqTest {
    private static final GameServers servers = GameServers.shared();
    private ActivityController<? extends Activity> controller;

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        controller = SdkLaunch.launch();
    }

    @After
    public void close() {
        ServerLogin.end();
        SdkLaunch.close(controller);
    }

    /** The newest web page on the screen. */
    private WebView shownPage() {
        List<WebView> pages = SdkLaunch.find(controller.get().getWindow().getDecorView(), WebView.class);
        assertTrue(pages.size() > 0);
        return pages.get(pages.size() - 1);
    }

    /** The URL the newest web page on the screen was asked to load. */
    private String shownUrl() {
        return shadowOf(shownPage()).getLastLoadedUrl();
    }

    /** Loads the newest web page as the host does; its "Tap to reload" prompt must stay hidden. */
    private String loadShownPage() {
        WebView web = shownPage();
        String loaded = HostWebView.load(web);
        View page = web;
        while (page.findViewById(R.id.rl_refresh) == null) {
            page = (View) page.getParent();
        }
        assertEquals(View.GONE, page.findViewById(R.id.rl_refresh).getVisibility());
        return loaded;
    }

    @Test
    public void faqOpensTheServicePageLoggedOutAndNeedsTheConnectionLoggedIn() throws Exception {
        FaqController faq = ZMGameSDK.defaultSDK().getFAQMgr();
        faq.openGameFaq();
        SdkLaunch.idle(200);
        String url = shownUrl();
        assertTrue(url, url.startsWith(UrlConfig.encodeUrl(UrlConfig.getCustomerServiceUrl())));
        assertEquals(url, loadShownPage());
        int pages = SdkLaunch.find(controller.get().getWindow().getDecorView(), WebView.class).size();

        // Logged in, the FAQ needs the server connection (none here): a network error, no page.
        RtvState account = SdkCore.getInstance().getAccountInfo();
        account.setLoggedIn(true);
        faq.openGameFaq();
        SdkLaunch.idle(200);
        assertEquals(controller.get().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(pages, SdkLaunch.find(controller.get().getWindow().getDecorView(), WebView.class).size());

        // A listener gets the current state at once, then the login's answer (none unread, 0x20 opt 1,
        // which comes after the FAQ pages' addresses that the login asks first).
        List<Boolean> dots = new ArrayList<>();
        faq.registerRedDotListener("test", dots::add);

        // Connected, the node server names the FAQ pages (0x20) and the page opens with the player's signed info.
        int me = ServerLogin.as(servers, "asker");
        assertTrue(SdkLaunch.await(() -> dots.size() == 2));
        faq.openGameFaq();
        assertTrue(SdkLaunch.await(() -> SdkLaunch.find(controller.get().getWindow().getDecorView(), WebView.class).size() > pages));
        SdkLaunch.idle(200);
        assertTrue(shownUrl(), shownUrl().startsWith(servers.web.host() + "/faq?gameinfo="));
        assertEquals(shownUrl(), loadShownPage());

        // Opening the FAQ clears the red dot; then the server's red dot when the customer service
        // answers, and its clearing when the answer is read (0x20).
        servers.node.lobby.faqAnswer(me, true);
        assertTrue(SdkLaunch.await(() -> dots.size() == 4));
        servers.node.lobby.faqAnswer(me, false);
        assertTrue(SdkLaunch.await(() -> dots.size() == 5));
        SdkLaunch.idle(50);
        assertEquals(java.util.Arrays.asList(false, false, false, true, false), dots);
    }

    /** The forum entry asks the node server for the forum's address (0x24); the forum page loads from it. */
    @Test
    public void forumOpensThePageTheServerNames() throws Exception {
        int me = ServerLogin.as(servers, "reader");
        int pages = SdkLaunch.find(controller.get().getWindow().getDecorView(), WebView.class).size();
        FaqEventHandler.getInstance().show();
        assertTrue(SdkLaunch.await(() -> SdkLaunch.find(controller.get().getWindow().getDecorView(), WebView.class).size() > pages));
        SdkLaunch.idle(200);
        assertEquals(servers.web.host() + "/forum?uid=" + me, loadShownPage());
    }
}
