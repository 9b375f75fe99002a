/*
 * Runs the account-binding flow end to end on a launched SDK activity. A registered ZM account and
 * a guest are created on the shared game servers, the guest logs in, and the bind screens are
 * filled in and clicked in order. Each step waits for the next screen's view to appear before
 * touching it, because the pages come up asynchronously. A wrong password must bring the error
 * toast before the right one is tried, and the final checks read the user info the SDK holds after
 * binding.
 */
package com.zallarix.zmgamesdk.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.pay.SdkLaunch;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A guest binds its account to a ZM account on the SDK's bind page (0x13), against the game servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class BindZmAccountTest {
    /**
     * Obtained through shared(), so other test classes can reach the same server set and the
     * accounts it holds.
     */
    private static final GameServers servers = GameServers.shared();
    private ActivityController<? extends Activity> controller;

    @Before
    public void launch() throws Exception {
        // The SDK is pointed at the servers before the launch, so the launched activity talks to
        // them from the start.
        servers.pointSdkAtIt();
        controller = SdkLaunch.launch();
    }

    @After
    public void close() {
        // Ends the login this test made, then closes the activity that launch() started.
        ServerLogin.end();
        SdkLaunch.close(controller);
    }

    @Test
    public void aGuestBindsToAZmAccountWithItsPasswordOnly() throws Exception {
        Activity game = controller.get();
        servers.accounts.add("13912340002", "secret2");
        // A guest's first login sets its password.
        ServerLogin.again(servers.accounts.addGuest().name);
        // A logged-in guest has an empty ZM name; the last assertions check that binding changed
        // it.
        assertEquals("", SdkCore.getInstance().getUserInfo().zmName);

        // Opens the bind page directly, with a null argument; the test follows the page only
        // through the views it shows.
        AccountDispatcher.getInstance(game).bindAccount(null);
        // nextStepTv appearing marks the account step as shown; await returns false on timeout,
        // which fails the test.
        assertTrue(SdkLaunch.await(() -> game.findViewById(R.id.nextStepTv) != null));
        ((CommonInputLayout) game.findViewById(R.id.accountInputLayout)).setText("13912340002");
        game.findViewById(R.id.nextStepTv).performClick();
        // loginTv appears only once the account name was taken and the password step is up.
        assertTrue(SdkLaunch.await(() -> game.findViewById(R.id.loginTv) != null));

        ((CommonInputLayout) game.findViewById(R.id.passwordInputLayout)).setText("wrong12");
        game.findViewById(R.id.loginTv).performClick();
        String refused = game.getString(R.string.zm_sdk_description_account_or_password_error);
        // The refusal comes as a toast whose text must equal the localized error string exactly.
        assertTrue(SdkLaunch.await(() -> refused.equals(ShadowToast.getTextOfLatestToast())));

        ((CommonInputLayout) game.findViewById(R.id.passwordInputLayout)).setText("secret2");
        game.findViewById(R.id.loginTv).performClick();
        // The success text is the resource format filled with the bound name, here "13912340002".
        String bound = String.format(game.getString(R.string.the_account_has_been_bind_successfully), "13912340002");
        // The message is looked for by text among every shown TextView under the decor view, not
        // by id.
        assertTrue(SdkLaunch.await(() -> SdkLaunch.find(game.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(v -> v.isShown() && bound.equals(v.getText().toString()))));
        // The relogin after the binding logs the guest in as the ZM account.
        assertEquals("13912340002", SdkCore.getInstance().getUserInfo().zmName);
        // The zmId must be the one the servers gave the registered account, not the guest's.
        assertEquals(servers.accounts.get("13912340002").zmId, SdkCore.getInstance().getUserInfo().zmId);
    }
}
