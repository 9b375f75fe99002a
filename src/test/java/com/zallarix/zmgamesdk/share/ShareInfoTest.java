/*
 * Points the SDK at the shared GameServers, launches the program and opens the share entry with
 * ShareManager.showShare, which fetches the share info from the web host. The test then taps the
 * Weibo entry and reads the intent it starts. It checks that the link ends with the web host's
 * gift page and that the stream is the app provider's content URI. It also checks that the picture
 * was saved under DCIM/Camera/shareImg as a 64 pixel wide image.
 */
package com.zallarix.zmgamesdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A class of its own: the app's file provider keeps the storage root of the first test that used it. */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoTest {
    /**
     * A single GameServers instance is shared by the whole process, so every test class that uses
     * it talks to the same servers.
     */
    private static final GameServers servers = GameServers.shared();

    /** The share entry fetches the share info (UrlConfig.webHost); its picture, downloaded from there, goes with the share. */
    @Test
    public void theShareInfosPictureGoesWithTheShare() throws Exception {
        // Runs before the launch, so the SDK's server addresses are already set when initSDK runs
        // and when the share info is fetched.
        servers.pointSdkAtIt();
        ActivityController<? extends Activity> controller = SdkLaunch.launch();
        try {
            Activity activity = controller.get();
            // Drains every activity the launch itself started, so the next intent read below can
            // only come from the share.
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // the launch's own requests (permissions)
            }
            ShareManager.showShare();
            // The dock appears only after the share info request comes back, so the main looper is
            // run until its Weibo entry exists.
            assertTrue(SdkLaunch.await(() -> activity.findViewById(R.id.rl_weibo) != null));
            assertTrue(activity.findViewById(R.id.rl_weibo).performClick());
            // Uses peek so that the intent stays queued for the get that follows.
            assertTrue(SdkLaunch.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.sina.weibo", sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT),
                    sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(servers.web.host() + "/csmsy_gift/index.html"));
            assertEquals(Uri.parse("content://" + activity.getPackageName() + ".provider/share_img/share.png"),
                    sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // Reads the saved file straight from disk with ImageIO, which shows that the download
            // wrote a real, decodable picture.
            BufferedImage picture = ImageIO.read(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shareImg/share.png"));
            assertEquals(64, picture.getWidth());
        } finally {
            SdkLaunch.close(controller);
        }
    }
}
