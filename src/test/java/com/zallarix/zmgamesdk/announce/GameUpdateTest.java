/*
 * Tests the update prompt GameUpdateManager shows before letting a queued game action run, using
 * releases published on the shared web server under the project id. In the first test the dialog
 * ignores Back, sends the player to the app market through a VIEW intent and never runs the
 * waiting callback. In the second, choosing "later" runs the callback, and the next check runs its
 * callback without asking again. updateDialog polls the latest Robolectric dialog until it carries
 * the update button, and each test's assertions follow from what that dialog offers.
 */
package com.zallarix.zmgamesdk.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateTest {
    private static final GameServers servers = GameServers.shared();
    private ActivityController<? extends Activity> controller;

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        // Each test gets a freshly launched activity pointed at the shared servers.
        controller = SdkLaunch.launch();
    }

    /** The newest dialog showing the update button, once the main looper ran (at most 5 s). */
    private static Dialog updateDialog() throws InterruptedException {
        Dialog dialog = null;
        // Stops early once a dialog with updateTv exists; after 100 rounds it may return null or a
        // dialog without the button, and the caller then fails on use.
        for (int i = 0; i < 100 && (dialog == null || dialog.findViewById(R.id.updateTv) == null); i++) {
            // Lets the main looper run queued work, then sleeps briefly so background checks can
            // post their results.
            SdkLaunch.idle(50);
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }
        return dialog;
    }

    @After
    public void close() {
        // Closes the launched activity; no login is made in these tests.
        SdkLaunch.close(controller);
    }

    @Test
    public void aForcedReleaseOnTheUpdateServerHoldsTheGameAtTheUpdateDialog() throws Exception {
        Activity activity = controller.get();
        // Drains the launch's own intents so the next one read is the market intent.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the launch's own requests (permissions)
        }
        // Publishes the release the update check will find for this project.
        servers.web.release(SdkConfig.projectId, "9999", "9999", "https://dl.test/game-9999.apk");
        // Array elements can be set from a lambda, which a local boolean cannot.
        boolean[] ready = {false};
        // The callback is held behind the update check and runs only once the player may go on.
        GameUpdateManager.getInstance().runWhenReady(() -> ready[0] = true);
        Dialog forced = updateDialog();
        assertTrue(forced.isShowing());
        // Back does not close it.
        forced.onBackPressed();
        // Runs the looper so a dismissal, if any, would take effect before the check.
        SdkLaunch.idle(50);
        assertTrue(forced.isShowing());

        forced.findViewById(R.id.updateTv).performClick();
        SdkLaunch.idle(50);
        // The update button starts a VIEW intent, which the shadow records.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // This build's channel (baidu) updates through the app market.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), view.getData());
        assertTrue(forced.isShowing());
        // The dialog is still up and the callback never ran: updating does not let the game go on.
        assertFalse(ready[0]);
        // Dismissed by hand so it is not left showing.
        forced.dismiss();
    }

    /** On mobile data (Robolectric's network), "later" on the optional update dialog holds for the rest of the day. */
    @Test
    public void laterOnTheOptionalUpdateIsNotAskedAgainTheSameDay() throws Exception {
        // The release differs from the forced test only in its third argument.
        servers.web.release(SdkConfig.projectId, "9999", "0", "https://dl.test/game-9999.apk");
        boolean[] ready = {false, false};
        GameUpdateManager.getInstance().runWhenReady(() -> ready[0] = true);
        Dialog optional = updateDialog();
        optional.findViewById(R.id.cancelTv).performClick();
        // The cancel click runs the waiting callback before it returns.
        assertTrue(ready[0]);

        GameUpdateManager.getInstance().runWhenReady(() -> ready[1] = true);
        // The second check must run its callback without the player doing anything.
        assertTrue("the second check went on without asking again", SdkLaunch.await(() -> ready[1]));
        // The latest dialog is still the dismissed one, so no new prompt was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
