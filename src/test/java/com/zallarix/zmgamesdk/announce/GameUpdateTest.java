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

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateTest {
    private static GameServers servers;
    private ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void startServers() throws IOException {
        servers = GameServers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.close();
    }

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        controller = SdkLaunch.launch();
    }

    /** The newest dialog showing the update button, once the main looper ran (at most 5 s). */
    private static Dialog updateDialog() throws InterruptedException {
        Dialog dialog = null;
        for (int i = 0; i < 100 && (dialog == null || dialog.findViewById(R.id.updateTv) == null); i++) {
            SdkLaunch.idle(50);
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }
        return dialog;
    }

    @After
    public void close() {
        SdkLaunch.close(controller);
    }

    @Test
    public void aForcedUpdateFromTheServerShowsAPersistentDialogThatOpensTheDownload() throws Exception {
        Activity activity = controller.get();
        GameUpdateManager.getInstance();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the launch's own requests (permissions)
        }
        EventBus.getDefault().post(UpdateEvent.create("{\"url\":\"https://dl.test/game.apk\"}"));
        // The logout runs on its own thread; the dialog follows it.
        Dialog forced = updateDialog();
        assertTrue(forced.isShowing());
        // Back does not close it.
        forced.onBackPressed();
        SdkLaunch.idle(50);
        assertTrue(forced.isShowing());

        forced.findViewById(R.id.updateTv).performClick();
        SdkLaunch.idle(50);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://dl.test/game.apk"), view.getData());
        assertTrue(forced.isShowing());
    }

    @Test
    public void aForcedReleaseOnTheUpdateServerHoldsTheGameAtTheUpdateDialog() throws Exception {
        Activity activity = controller.get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the launch's own requests (permissions)
        }
        servers.web.release(SdkConfig.projectId, "9999", "9999", "https://dl.test/game-9999.apk");
        boolean[] ready = {false};
        GameUpdateManager.getInstance().runWhenReady(() -> ready[0] = true);
        Dialog forced = updateDialog();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.updateTv).performClick();
        SdkLaunch.idle(50);
        assertEquals(Uri.parse("https://dl.test/game-9999.apk"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(ready[0]);
        forced.dismiss();
    }
}
