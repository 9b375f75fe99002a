/*
 * Drives sharing on a freshly launched activity for each test. One test calls ShareManager.share
 * directly for several targets. Another shares through the share dock with a picture already in
 * place. The last copies the share link from the fetched share info. Each test reads the intents
 * the activity started and the dialogs, toasts and clipboard the share code leaves behind.
 */
package com.zallarix.zmgamesdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.pay.SdkLaunch;
import com.zallarix.zmgamesdk.share.activitiy.ShareActivityDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Built anew before each test and torn down after it, so no activity state carries over
     * between tests.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void launch() throws Exception {
        controller = SdkLaunch.launch();
    }

    @After
    public void close() {
        SdkLaunch.close(controller);
    }

    /**
     * Binds the media to the current activity. The description ends in a space because the sent
     * text is the description followed directly by the URL.
     */
    private ShareMedia media(ShareTarget target) {
        ShareMedia media = new ShareMedia(target, controller.get());
        media.setDescription("Come and play ");
        media.setUrl("https://share.test/x");
        media.setImageUri(Uri.parse("file:///android_asset/share_img/a.png"));
        return media;
    }

    @Test
    public void shareSendsTheMediaToTheChosenApp() {
        Activity activity = controller.get();
        // Empties the queue of intents left over from the launch, such as permission requests.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the launch's own requests (permissions)
        }
        // WeChat asks first, and sends the text only once confirmed.
        ShareManager.share(media(ShareTarget.WechatFriend));
        // The WeChat share only opens a confirmation dialog. Nothing is started until its positive
        // button is clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The send runs on the main looper after the click, so the looper is run for 50 ms before
        // the intent is read.
        SdkLaunch.idle(50);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("text/plain", sent.getType());
        assertEquals("Come and play https://share.test/x", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Weibo goes at once, with the picture and the text.
        ShareManager.share(media(ShareTarget.Weibo));
        // The Weibo intent can be read with no idle, so it is started synchronously inside share.
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertEquals(Uri.parse("file:///android_asset/share_img/a.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // A share without an activity is dropped; a missing app is reported.
        ShareManager.share(new ShareMedia(ShareTarget.Weibo, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Makes Robolectric resolve started intents against the installed packages, so the Weibo
        // package no longer resolves and the share shows its not-installed toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShareManager.share(media(ShareTarget.Weibo));
        SdkLaunch.idle(50);
        assertEquals("微博未安装", ShadowToast.getTextOfLatestToast());
    }

    /** The share dock hands the target its picture from DCIM/Camera/shareImg through the app's file provider. */
    @Test
    public void theDockSharesItsPictureThroughTheFileProvider() throws Exception {
        Activity activity = controller.get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the launch's own requests (permissions)
        }
        // The picture is already in the share folder, so nothing is downloaded.
        SdkPreferences.getInstance(activity).putString("share_pictures", "https://share.test/a.png");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shareImg");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        Files.write(new File(dir, "a.png").toPath(), new byte[] {1});
        // Opens the share dock with its delegate. The looper run afterwards lets its views be
        // built before the Weibo entry is tapped.
        ZMGameSDK.defaultSDK().switchTo(ShareActivityDelegate.create());
        SdkLaunch.idle(50);
        assertTrue(activity.findViewById(R.id.rl_weibo).performClick());
        Intent sent = null;
        // Runs the looper in 20 ms steps for up to 10 s of wall time until the tap has started an
        // intent.
        for (long end = System.currentTimeMillis() + 10000; sent == null && System.currentTimeMillis() < end; ) {
            SdkLaunch.idle(20);
            sent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("com.sina.weibo", sent.getPackage());
        // The provider maps DCIM/Camera/shareImg to the share_img path of the app's package
        // authority.
        assertEquals(Uri.parse("content://" + activity.getPackageName() + ".provider/share_img/a.png"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The dock's copy button copies the share link the web API handed over, not the default one. */
    @Test
    public void theDockCopiesTheShareLinkFromTheShareInfo() throws Exception {
        Activity activity = controller.get();
        // The dock's copy entry shows only after the share info has been fetched, so the test
        // waits for it before clicking.
        ShareManager.fetchShareInfo();
        assertTrue(SdkLaunch.await(() -> activity.findViewById(R.id.rl_copy) != null));
        assertTrue(activity.findViewById(R.id.rl_copy).performClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UrlConfig.webHost + "/csmsy_gift/index.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
