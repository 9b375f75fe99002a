/*
 * Checks that the pages reached from the login flow load from the servers' web host: the service
 * terms shown on a guest login, and the agreement linked from the register page. Each test starts
 * from a fresh launch pointed at the shared servers, triggers a login through the SDK's public
 * entry, waits for the view it needs and then checks the URL that was loaded or opened.
 * HostWebView is installed as a shadow so the URL a web view loaded can be read back, and the
 * agreement URL is also fetched over the network to prove it serves content. Permissions are
 * granted before each launch.
 */
package com.zallarix.zmgamesdk.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.selrarix.gameframework.HostWebView;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.pay.SdkLaunch;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** The pages the login shows or links to, at their own hosts' settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDeviceSleep.class, HostWebView.class})
public class LoginPagesTest {
    private static final GameServers servers = GameServers.shared();
    // Both callback methods do nothing; the tests follow the UI, not the login result.
    private static final ILoginCallback ignored = new ILoginCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail(int command) {
        }
    };
    private ActivityController<? extends Activity> controller;

    @Before
    public void launch() throws Exception {
        // Must come before launch() so the SDK reads the servers' addresses when it starts.
        servers.pointSdkAtIt();
        // The login goes on only with the storage the launch asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = SdkLaunch.launch();
    }

    @After
    public void close() {
        ServerLogin.end();
        // Ends any server login, then closes the launched activity.
        SdkLaunch.close(controller);
    }

    /** A guest login shows the service terms (UrlConfig.termsHost); they load, so the player can agree. */
    @Test
    public void theServiceTermsLoad() throws Exception {
        Activity activity = controller.get();
        // Starts a guest login through the public SDK entry, which brings up the terms page.
        ZMGameSDK.defaultSDK().visitorLogin(ignored);
        // agreeTv appearing shows that the terms view has been built.
        assertTrue(SdkLaunch.await(() -> activity.findViewById(R.id.agreeTv) != null));
        // Every CommonWebView under the decor view, in tree order.
        List<CommonWebView> pages = SdkLaunch.find(activity.getWindow().getDecorView(), CommonWebView.class);
        // The last web view found is taken as the terms page; its loaded URL must be the web host
        // plus the terms path.
        assertEquals(servers.web.host() + "/html/service-game.html", HostWebView.load(pages.get(pages.size() - 1).webView));
        // The agree button is enabled only once the terms loaded.
        assertTrue(activity.findViewById(R.id.agreeTv).isEnabled());
    }

    /** The register page's agreement link (UrlConfig.agreementHost) opens in the browser, which loads it. */
    @Test
    public void theAgreementLinkOpensItsPage() throws Exception {
        Activity activity = controller.get();
        // Drains the intents the launch itself started, so the next one read is the one the link
        // opens.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the launch's own
        }
        // A ZM login shows the login page with its register entry.
        ZMGameSDK.defaultSDK().zmLogin(ignored);
        assertTrue(SdkLaunch.await(() -> activity.findViewById(R.id.registerLayout) != null));
        activity.findViewById(R.id.registerLayout).performClick();
        assertTrue(SdkLaunch.await(() -> activity.findViewById(R.id.registerDocHintTv) != null));
        TextView hint = activity.findViewById(R.id.registerDocHintTv);
        // Every clickable span in the hint text; the agreement link is taken to be the last one.
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.getText().length(), ClickableSpan.class);
        links[links.length - 1].onClick(hint);
        // The shadow records the started intent without opening anything.
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(servers.web.host() + "/html/xieyi.html", browse.getDataString());
        // Opens the URL against the web server; a first byte other than -1 shows the page has
        // content.
        try (InputStream page = new URL(browse.getDataString()).openStream()) {
            assertTrue(page.read() >= 0);
        }
    }
}
