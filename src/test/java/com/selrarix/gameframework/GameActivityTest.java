/*
 * Drives the launcher activity under Robolectric and checks that each platform callback it gets
 * (lifecycle, surface, touch, keys, gamepad, text input, preferences and system queries) reaches
 * the engine log as the expected call. Most expected lines carry the framework handle fw. launch()
 * builds the activity through Launcher, runs it to resumed and waits for the engine's onResume
 * before any test body runs; close() tears it down unless the test already destroyed it. Tests
 * take an EngineLog mark before acting and assert only on lines logged after it, so calls from
 * launch or earlier steps stay out of the checks. Launcher pauses the choreographer, so frames and
 * layout passes come only when idle moves the main looper's clock.
 */
package com.selrarix.gameframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Kept so close() and the lifecycle tests can move this same activity through pause, stop and
     * destroy.
     */
    private ActivityController<? extends GameActivity> controller;
    private GameActivity game;
    /**
     * Handle returned by the engine's create; the expected log lines are built from it, so a
     * second activity with another handle would not match them.
     */
    private long fw;

    /** Launches the manifest's launcher activity, as the program starts. */
    @Before
    public void launch() throws Exception {
        controller = Launcher.build();
        // Taken before setup so the await below accepts only an onResume logged by this launch,
        // not one left by an earlier test.
        int mark = EngineLog.mark();
        controller.setup();
        game = controller.get();
        fw = game.getGameFramework();
        // onResume reaches the engine through the game thread, so it is awaited instead of checked
        // as soon as setup returns.
        assertTrue(EngineLog.await(mark, "onResume(" + fw + ")"));
    }

    @After
    public void close() {
        // Skipped when a test already ran destroy, since the controller would otherwise drive a
        // destroyed activity through the lifecycle again.
        if (!game.isDestroyed()) {
            // Paused once at most, as Android does: a second pause would park the game thread twice.
            (game.m_isPaused ? controller : controller.pause()).stop().destroy();
        }
    }

    /** Runs the main looper for a while; vsync (and so a layout pass) comes only as the clock moves. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchCreatesTheEngineAndTheGameScreen() {
        // Keeps the last log line ending in " = fw", which is the create call's return; reduce
        // keeps the latest match and yields "" when there is none.
        String create = EngineLog.lines().stream().filter(l -> l.endsWith(" = " + fw)).reduce("", (a, b) -> b);
        // Expected create arguments, in order: launcher class path, APK path, an empty value,
        // files dir, cache dir, and the hostaddress extra that Launcher puts in the intent.
        assertEquals("create(com/zallarix/m2csm/baidu/MainActivity, "
                + game.getApplicationInfo().sourceDir + ", , " + game.getFilesDir().getAbsolutePath() + ", "
                + game.getCacheDir() + ", 127.0.0.1) = " + fw, create);
        assertNotEquals(0, fw);
        List<String> calls = EngineLog.lines();
        // Searches only from the create line onward, so the ZMGame handoff has to come after the
        // engine exists.
        assertTrue("the launcher hands ZMGame to the engine after initSDK", calls.subList(calls.lastIndexOf(create),
                calls.size()).contains("ZMGameNative.onCreate(ZMGame)"));
        // The content frame holds the views in a fixed order: game view, splash, then the text
        // input widget, which stays hidden until a keyboard is asked for.
        ViewGroup content = game.findViewById(android.R.id.content);
        assertSame(game.getGameView(), content.getChildAt(0));
        assertSame(game.m_splashscreenLayout, content.getChildAt(1));
        assertSame(game.m_textInputWidget, content.getChildAt(2));
        assertEquals(View.INVISIBLE, game.m_textInputWidget.getVisibility());
        assertTrue(game.m_gameThread.isAlive());

        int mark = EngineLog.mark();
        // 100 ms of clock lets the paused choreographer deliver at least one frame, and each frame
        // reaches the engine as vblankInterrupt.
        idle(100);
        assertTrue(EngineLog.since(mark).contains("vblankInterrupt(" + fw + ")"));

        View splash = game.m_splashscreenLayout;
        // The splash is removed through the main looper, hence the 50 ms idle; afterwards the text
        // widget moves up to index 1 and the field is null.
        game.hideSplashscreen();
        idle(50);
        assertEquals(-1, content.indexOfChild(splash));
        assertSame(game.m_textInputWidget, content.getChildAt(1));
        assertNull(game.m_splashscreenLayout);
    }

    @Test
    public void surfaceEventsReachTheEngine() {
        SurfaceHolder holder = game.getGameView().getHolder();
        int mark = EngineLog.mark();
        // The fake holder exposes the callbacks the game view registered; calling them directly
        // acts as the platform creating and then destroying the surface.
        for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            c.surfaceCreated(holder);
            c.surfaceDestroyed(holder);
        }
        // Only the prefix of surfaceCreated is checked, since its other arguments are not fixed by
        // this test.
        assertTrue(EngineLog.since(mark).get(0).startsWith("surfaceCreated(" + fw + ", "));
        assertEquals("surfaceDestroyed(" + fw + ")", EngineLog.since(mark).get(1));
    }

    @Test
    public void lifecycleReachesTheEngineThroughTheGameThread() throws Exception {
        int mark = EngineLog.mark();
        // pause and resume each reach the engine asynchronously, so both are awaited.
        controller.pause();
        assertTrue(EngineLog.await(mark, "onPause(" + fw + ")"));
        mark = EngineLog.mark();
        controller.resume();
        assertTrue(EngineLog.await(mark, "onResume(" + fw + ")"));

        mark = EngineLog.mark();
        // These four calls log synchronously: their lines are present as soon as they return, with
        // the saved state first and the menu key last.
        controller.saveInstanceState(new android.os.Bundle());
        game.onLowMemory();
        game.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        List<String> calls = EngineLog.since(mark);
        assertEquals("onSaveInstanceState(" + fw + ")", calls.get(0));
        // onLowMemory and onTrimMemory both forward as memoryWarningReceived; onTrimMemory also
        // traces its level, and TRIM_MEMORY_BACKGROUND is 40.
        assertEquals(2, Collections.frequency(calls, "memoryWarningReceived(" + fw + ")"));
        assertTrue(calls.contains("traceError(onTrimMemory( 40 ) received"));
        assertEquals("handleMenuButton(" + fw + ")", calls.get(calls.size() - 1));

        // While the activity runs, back goes to the engine and the task stays in front.
        game.onBackPressed();
        assertTrue(EngineLog.await(mark, "handleBackButton(" + fw + ")"));
        assertFalse(shadowOf(game).isTaskMovedToBack());

        mark = EngineLog.mark();
        // destroy is the last line the engine gets; close() then skips teardown because
        // isDestroyed is true.
        controller.pause().stop().destroy();
        assertEquals("destroy(" + fw + ")", EngineLog.since(mark).get(EngineLog.since(mark).size() - 1));
        assertTrue(EngineLog.since(mark).contains("onPause(" + fw + ")"));
    }

    @Test
    public void backWhilePausedMovesTheTaskBack() {
        // Once paused, back is handled by the activity: the task moves back and the engine is not
        // told.
        controller.pause();
        int mark = EngineLog.mark();
        game.onBackPressed();
        assertTrue(shadowOf(game).isTaskMovedToBack());
        assertFalse(EngineLog.since(mark).contains("handleBackButton(" + fw + ")"));
    }

    @Test
    public void confirmExitNeedsASecondPressWithinTwoSeconds() {
        // The first unhandled back shows the toast and opens a two-second window. After 2100 ms
        // that window has closed, so the second press only opens a new one.
        game.handleUnhandledBackButton();
        assertEquals("Exit App?", ShadowToast.getTextOfLatestToast());
        idle(2100);
        game.handleUnhandledBackButton();
        idle(100);
        assertFalse("the window closed after 2 s", shadowOf(game).isTaskMovedToBack());

        // The third press comes 100 ms after the second, inside the new window, so the task moves
        // to the back.
        game.handleUnhandledBackButton();
        idle(100);
        assertTrue(shadowOf(game).isTaskMovedToBack());
    }

    @Test
    public void touchesReachTheEngineWithTheirPointerIds() {
        int mark = EngineLog.mark();
        // Ids 3 and 7 differ from the indices 0 and 1, so the logged values show that pointer ids
        // are passed on, not indices.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 3;
        props[1].id = 7;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 10;
        coords[0].y = 20;
        coords[1].x = 30;
        coords[1].y = 40;
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // POINTER_DOWN with index 1 in the action's index bits starts only the second pointer, id
        // 7.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // A move reports every pointer in the event, in index order.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // POINTER_UP for index 1 ends id 7 alone.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // The cancel event holds one pointer, so only id 3 is cancelled.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(java.util.Arrays.asList(
                "touchStart(" + fw + ", 10.0, 20.0, 3)",
                "touchStart(" + fw + ", 30.0, 40.0, 7)",
                "touchMove(" + fw + ", 10.0, 20.0, 3)",
                "touchMove(" + fw + ", 30.0, 40.0, 7)",
                "touchEnd(" + fw + ", 7)",
                "touchCancel(" + fw + ", 3)"), EngineLog.since(mark));
    }

    @Test
    public void textInputShowsTakesAndConfirmsText() {
        TextInputWidget widget = game.m_textInputWidget;
        // The widget becomes visible only after the main looper runs the request.
        game.showKeyboard(5, "abc\n", true, false, true, 20, 0xff000000, 0xffffffff, 1, 2, 300, 40);
        idle(50);
        assertEquals(View.VISIBLE, widget.getVisibility());
        widget.setText("abxc\nabcabc");
        // The expected value shows that getKeyboardInput does not return the widget's raw text:
        // for "abxc\nabcabc" it yields "abc\ra", which holds \r where the widget holds \n.
        assertEquals("abc\ra", game.getKeyboardInput());

        // Applied through the main looper; it replaces the text and puts the cursor at its end,
        // which is 3 for "cab".
        game.setKeyboardInput("cab");
        idle(50);
        assertEquals("cab", widget.getText().toString());
        assertEquals(3, widget.getSelectionStart());

        int mark = EngineLog.mark();
        // The Done action produces exactly one engine line, and that line has no fw argument.
        widget.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(java.util.Collections.singletonList("confirmVirtualKeyboardInput()"), EngineLog.since(mark));

        game.hideKeyboard();
        idle(50);
        assertEquals(View.INVISIBLE, widget.getVisibility());
    }

    @Test
    public void preferencesLiveInTheUserprefsFile() {
        // Float, string and boolean values share one store, the SharedPreferences file
        // "userprefs"; a key that was never set returns the default passed in.
        assertFalse(game.isPreferenceSet("volume"));
        game.setPreference("volume", 0.5f);
        game.setPreference("name", "keen");
        game.setPreference("music", true);
        assertTrue(game.isPreferenceSet("volume"));
        assertEquals(0.5f, game.getPreference("volume", 1f), 0f);
        assertEquals("keen", game.getPreference("name", ""));
        assertTrue(game.getPreference("music", false));
        assertEquals("keen", game.getSharedPreferences("userprefs", 0).getString("name", null));
        assertEquals("none", game.getPreference("missing", "none"));
    }

    @Test
    public void screenModeAndSystemQueries() {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // NoSleep then Default leaves keep-screen-on cleared, so the later NoSleep proves the flag
        // is set again rather than left over.
        game.setScreenModeNoSleep();
        game.setScreenModeDefault();
        idle(50);
        assertEquals(0, game.getWindow().getAttributes().flags & keepOn);
        game.setScreenModeNoSleep();
        idle(50);
        assertEquals(keepOn, game.getWindow().getAttributes().flags & keepOn);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4000;
        mi.availMem = 1000;
        // The static memory queries read the shadowed ActivityManager, so the values set here come
        // back unchanged.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        assertEquals(4000, GameActivity.getTotalMemoryInBytes());
        assertEquals(1000, GameActivity.getAvailableMemoryInBytes());

        // getSystemInfo follows the current default locale and time zone: 0 gives
        // language_country, 3 the country, and 6 the offset in hours, so GMT-03:30 reads as -3;
        // index 7 gives a fixed text.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr_FR", game.getLanguage());
        assertEquals("fr_FR", GameActivity.getSystemInfo(0));
        assertEquals(android.os.Build.VERSION.RELEASE, GameActivity.getSystemInfo(1));
        assertEquals(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL, GameActivity.getSystemInfo(2));
        assertEquals("FR", GameActivity.getSystemInfo(3));
        assertEquals(System.getProperty("os.arch"), GameActivity.getSystemInfo(4));
        assertEquals("2.066", GameActivity.getSystemInfo(5));
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT-03:30"));
        assertEquals("-3", GameActivity.getSystemInfo(6));
        assertEquals("unknown system info", GameActivity.getSystemInfo(7));

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network's type changes between the two checks: a connected mobile
        // network does not count as wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(game.isConnectedToWifi());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(game.isConnectedToWifi());
    }

    @Test
    public void gamepadEventsGoToTheGamepadSystem() {
        // A key from a gamepad source with device id 5 is consumed on both down and up, while a
        // plain key handed straight to the gamepad system is refused.
        KeyEvent button = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 5, 0, 0,
                InputDevice.SOURCE_GAMEPAD);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, button));
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.changeAction(button, KeyEvent.ACTION_UP)));
        assertFalse(game.getGamepadSystem().onKey(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, 0.75f);
        // The same move is consumed when its source is a joystick and refused when it is a mouse.
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0, 1, 1, 5, 0,
                InputDevice.SOURCE_JOYSTICK, 0);
        assertTrue(game.onGenericMotionEvent(stick));
        assertFalse(game.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0,
                1, 1, 5, 0, InputDevice.SOURCE_MOUSE, 0)));
    }
}
