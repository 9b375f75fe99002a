/*
 * Opens the raffle page through RaffleTypePage with RaffleViewImpl.rafflePageType. It then checks
 * the newest CommonWebView in the activity: its URL must come from the web server's host with the
 * raffle path, the HostWebView shadow must have loaded that same URL, and the error layout must
 * stay hidden. The SDK is pointed at the shared servers before SdkLaunch starts it.
 */
package com.zallarix.zmgamesdk.core.ad.raffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.selrarix.gameframework.HostWebView;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.pay.SdkLaunch;
import com.zallarix.zmgamesdk.widget.floatmenu2.RaffleViewImpl;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDeviceSleep.class, HostWebView.class})
public class RafflePageTest {
    private static final GameServers servers = GameServers.shared();

    /** The raffle entry opens the raffle page of the web server (UrlConfig.webHost), which loads. */
    @Test
    public void theRafflePageLoadsFromTheWebServer() throws Exception {
        servers.pointSdkAtIt();
        ActivityController<? extends Activity> controller = SdkLaunch.launch();
        try {
            ZMGameSDK.defaultSDK().switchTo(RaffleTypePage.newInstance(RaffleViewImpl.rafflePageType));
            SdkLaunch.idle(200);
            List<CommonWebView> pages = SdkLaunch.find(controller.get().getWindow().getDecorView(), CommonWebView.class);
            // The last CommonWebView found is taken as the page this switch just added.
            CommonWebView page = pages.get(pages.size() - 1);
            String url = shadowOf(page.webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith(servers.web.host() + "/csmsy_gift/index.html?id="));
            assertEquals(url, HostWebView.load(page.webView));
            assertEquals(View.GONE, page.findViewById(R.id.errorLayout).getVisibility());
        } finally {
            // Closed in finally, so a failed assertion does not leave the activity running into
            // later tests.
            SdkLaunch.close(controller);
        }
    }
}
