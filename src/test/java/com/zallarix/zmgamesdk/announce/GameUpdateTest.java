package com.zallarix.zmgamesdk.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateTest {
    private ActivityController<? extends Activity> controller;

    @Before
    public void launch() throws Exception {
        controller = SdkLaunch.launch();
    }

    @After
    public void close() {
        SdkLaunch.close(controller);
    }

    @Test
    public void aForcedUpdateFromTheServerShowsAPersistentDialogThatOpensTheMarketPage() throws Exception {
        Activity activity = controller.get();
        GameUpdateManager.getInstance();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the launch's own requests (permissions)
        }
        EventBus.getDefault().post(UpdateEvent.create("{\"url\":\"https://dl.test/game.apk\"}"));
        // The logout runs on its own thread; the dialog follows it.
        Dialog forced = null;
        for (int i = 0; i < 100 && (forced == null || forced.findViewById(R.id.updateTv) == null); i++) {
            SdkLaunch.idle(50);
            Thread.sleep(20);
            forced = ShadowDialog.getLatestDialog();
        }
        assertTrue(forced.isShowing());
        // Back does not close it.
        forced.onBackPressed();
        SdkLaunch.idle(50);
        assertTrue(forced.isShowing());

        forced.findViewById(R.id.updateTv).performClick();
        SdkLaunch.idle(50);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // This build's channel (baidu) updates through the app market.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), view.getData());
        assertTrue(forced.isShowing());
    }
}
