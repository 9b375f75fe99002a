/*
 * Tests the SDK start done by the launcher. It checks that SdkConfig holds the game settings
 * passed in SDKParams, that initSDK rejects null input and clears the earlier load, and how load
 * picks the buy product. It also covers the page stack that ActivityManager2 builds over the game
 * activity. The Page subclass records each lifecycle call, so the tests can check the order of
 * create, resume, pause and destroy as pages are pushed, popped by back, or finished. Frames are
 * paused, and idle() advances the main looper by 50 ms, which is when switchTo and finish take
 * effect.
 */
package com.zallarix.zmgamesdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrarix.gameframework.Launcher;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.activity.ActivityManager2;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.exception.ZMParamsErrorException;
import com.zallarix.zmgamesdk.param.SDKParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SDK start as the launcher runs it: settings from SDKParams, then the page stack over the game. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private Activity game;

    @Before
    public void launch() throws Exception {
        // Paused so that frame callbacks run only when the tests advance the looper.
        ShadowChoreographer.setPaused(true);
        game = Launcher.build().setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A page that records what the page stack does to it. */
    static class Page extends BasePage {
        final List<String> calls = new ArrayList<>();
        final boolean fullScreen;
        /**
         * Set in onCreate; the stack test checks its parent to find the container that all pages
         * share.
         */
        TextView view;

        Page(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        @Override
        protected void onCreate(Activity activity) {
            super.onCreate(activity);
            view = new TextView(activity);
            setContentView(view);
            calls.add("create");
        }

        @Override
        protected boolean isFullScreen() {
            return fullScreen;
        }

        @Override
        protected void onResume() {
            super.onResume();
            calls.add("resume");
        }

        @Override
        protected void onPause() {
            super.onPause();
            calls.add("pause");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            calls.add("destroy");
        }
    }

    @Test
    public void initTakesTheGameSettingsAndRefusesNullParams() {
        assertEquals(312, SdkConfig.projectId);
        assertEquals("android_m2csm", SdkConfig.getProjectTag());
        assertEquals("m2csm.android.activation", SdkConfig.getBuyProduct());
        assertTrue(SdkConfig.zmAuthSupported);
        assertTrue(SdkConfig.archivePath.startsWith("/"));

        try {
            // A null params argument must throw ZMParamsErrorException with this exact message.
            ZMGameSDK.defaultSDK().initSDK(game, null);
            fail("null params were taken");
        } catch (Exception e) {
            assertTrue(e instanceof ZMParamsErrorException);
            assertEquals("param is empty.", e.getMessage());
        }
        // Nothing of the earlier load is left.
        assertEquals(0, SdkConfig.projectId);
        assertEquals("", SdkConfig.archivePath);
        assertFalse(SdkConfig.hasBuyProduct());
        try {
            ZMGameSDK.defaultSDK().initSDK(null, new SDKParams());
            fail("a null activity was taken");
        } catch (Exception e) {
            assertTrue(e instanceof ZMParamsErrorException);
        }

        // Without an explicit product, the project id picks it; an unknown project has none.
        SDKParams params = new SDKParams();
        // With no explicit product, id 307 and name "tw" make load pick the product shown below.
        params.put("key_project_id", 307);
        params.put("key_project_name", "tw");
        SdkConfig.load(params);
        assertEquals("m3csmtw.android.activation", SdkConfig.getBuyProduct());
        assertFalse(SdkConfig.zmAuthSupported);
        // Project id 1 has no product, so canBuy is false.
        params.put("key_project_id", 1);
        SdkConfig.load(params);
        assertFalse(SdkConfig.canBuy());
        // An explicit key_float_button_buy_product overrides the product chosen from the project
        // id.
        params.put("key_float_button_buy_product", "p");
        SdkConfig.load(params);
        assertEquals("p", SdkConfig.getBuyProductId());
    }

    @Test
    public void pagesStackOverTheGameAndBackPopsThem() {
        ActivityManager2 pages = ZMGameSDK.defaultSDK().getActMgr();
        idle();
        // Pages the start itself opened stay below.
        int base = pages.getPageCount();
        Page first = new Page(false);
        Page second = new Page(false);
        ZMGameSDK.defaultSDK().switchTo(first);
        // switchTo only posts the push; the count stays at base until idle runs the main looper.
        assertEquals("shown only on the main looper", base, pages.getPageCount());
        idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The page container is the last child of the content view.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertSame(container, first.view.getParent());
        // The container may already hold views of pages opened at start, so the test counts
        // relative to this number.
        int views = container.getChildCount();
        ZMGameSDK.defaultSDK().switchTo(second);
        idle();
        assertEquals(base + 2, pages.getPageCount());
        assertEquals(views + 1, container.getChildCount());
        // Pushing the second page pauses the first.
        assertEquals(List.of("create", "resume", "pause"), first.calls);

        // Back takes effect at once, without idle: the second page is destroyed and its view
        // leaves the container.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of("create", "resume", "pause", "destroy"), second.calls);
        assertEquals(base + 1, pages.getPageCount());
        assertEquals(views, container.getChildCount());

        // finish takes the page off later, on the main looper, and resumes the one below.
        Page full = new Page(true);
        ZMGameSDK.defaultSDK().switchTo(full);
        idle();
        // handleBack returns true for a full-screen page, yet the count stays at base + 2, so back
        // is consumed without popping it.
        assertTrue("a full-screen page keeps the back key", pages.handleBack());
        assertEquals(base + 2, pages.getPageCount());
        // finish is deferred; the page comes off, and the first page resumes, only after idle.
        full.finish();
        idle();
        assertEquals(List.of("create", "resume", "pause", "destroy"), full.calls);
        assertEquals("resume", first.calls.get(first.calls.size() - 1));
        first.finish();
        idle();
        assertEquals(base, pages.getPageCount());
        // The container ends with one view fewer than it had after the first push, because first's
        // view is gone.
        assertEquals(views - 1, container.getChildCount());
    }
}
