/*
 * Starts the program through SdkLaunch, so that initSDK loads the word lists, then checks the
 * SDK's all library and public library checks and filters. First it nulls the shared filter
 * instance to show how an unloaded filter answers. Then it runs SensitiveWordDispatcher.initialize
 * again and waits for the lists to load before checking both libraries. Because the filter is a
 * static instance, clearing it changes what every later caller in the same process sees until it
 * is rebuilt.
 */
package com.zallarix.zmgamesdk.sensitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SensitiveWordTest {

    /**
     * Polls up to 250 times at 20 ms, about 5 s of wall time. It only sleeps and never runs the
     * main looper, so it can see only a finish flag that another thread sets.
     */
    private static void awaitLoaded(ZMGameSDK sdk) throws InterruptedException {
        for (int i = 0; i < 250 && !sdk.isInitSensitiveWordFinish(); i++) {
            Thread.sleep(20);
        }
        assertTrue(sdk.isInitSensitiveWordFinish());
    }

    @Test
    public void initSdkLoadsTheShippedListsAndBothLibrariesFilter() throws Exception {
        ZMGameSDK sdk = ZMGameSDK.defaultSDK();
        ActivityController<? extends Activity> controller = SdkLaunch.launch();
        try {
            awaitLoaded(sdk);
            // A filter whose lists are not loaded yet blocks any text and masks nothing.
            SensitiveWordFilter.instance = null;
            // With the instance cleared, the finish flag reads false, so the flag is taken from
            // the filter instance rather than stored on its own.
            assertFalse(sdk.isInitSensitiveWordFinish());
            assertTrue(sdk.checkSensitiveWordByAllLib("hello"));
            assertTrue(sdk.checkSensitiveWordByPubLib("hello"));
            assertEquals("cheat", sdk.filterSensitiveWordByAllLib("cheat"));
            // Rebuilds the filter. The wait that follows is needed because the checks below would
            // otherwise meet the unloaded filter and get its block-all answers.
            SensitiveWordDispatcher.initialize();
            awaitLoaded(sdk);

            // All library (zb): case and full width folded, spaces skipped but kept.
            assertTrue(sdk.checkSensitiveWordByAllLib("ＣＨＥＡＴ now"));
            assertTrue(sdk.checkSensitiveWordByAllLib("c h e a t"));
            assertFalse(sdk.checkSensitiveWordByAllLib("hello friend"));
            // Each masked character becomes one star, so the five letters of "CHEAT" give five
            // stars, and the "!" after the word is kept.
            assertEquals("*****!", sdk.filterSensitiveWordByAllLib("CHEAT!"));
            // The spaces inside the matched word stay in place between the stars, and the trailing
            // " x" is untouched.
            assertEquals("* * * * * x", sdk.filterSensitiveWordByAllLib("c h e a t x"));
            // Only complete words are masked.
            assertEquals("****好", sdk.filterSensitiveWordByAllLib("外挂软件好"));
            assertEquals("外挂软x", sdk.filterSensitiveWordByAllLib("外挂软x"));
            assertFalse(sdk.checkSensitiveWordByAllLib("外挂软x"));
            // Number runs.
            assertTrue(sdk.checkSensitiveWordByAllLib("year 1989"));
            // Masking is per digit, so the two-digit run "64" becomes "**".
            assertEquals("code ** ok", sdk.filterSensitiveWordByAllLib("code 64 ok"));
            assertFalse(sdk.checkSensitiveWordByAllLib("room 123"));

            // Public library (hy) has its own list: "cheat" is only in the all library.
            assertTrue(sdk.checkSensitiveWordByPubLib("你是傻瓜"));
            assertEquals("你是**", sdk.filterSensitiveWordByPubLib("你是傻瓜"));
            assertFalse(sdk.checkSensitiveWordByPubLib("cheat"));
            assertEquals("**软件", sdk.filterSensitiveWordByPubLib("外挂软件"));
            // Empty text passes through unchanged and counts as clean.
            assertEquals("", sdk.filterSensitiveWordByPubLib(""));
            assertFalse(sdk.checkSensitiveWordByPubLib(""));
        } finally {
            SdkLaunch.close(controller);
        }
    }
}
