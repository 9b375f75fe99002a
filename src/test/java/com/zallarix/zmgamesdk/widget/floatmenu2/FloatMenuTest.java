package com.zallarix.zmgamesdk.widget.floatmenu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.func.FuncControlCenter;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class FloatMenuTest {
    private static final GameServers servers = GameServers.shared();
    private ActivityController<? extends Activity> controller;

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        controller = SdkLaunch.launch();
    }

    @After
    public void close() {
        ServerLogin.end();
        SdkLaunch.close(controller);
    }

    /** The overlay window (added to the window manager) that holds the view with this id. */
    private View overlay(int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(controller.get().getWindowManager())).getViews();
        for (View v : views) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        return null;
    }

    /** The labels of the menu's item slots that show. */
    private List<String> shownItems() {
        List<String> shown = new ArrayList<>();
        int[][] slots = {{R.id.rl_1, R.id.tv_1}, {R.id.rl_2, R.id.tv_2}, {R.id.rl_3, R.id.tv_3},
                {R.id.rl_4, R.id.tv_4}, {R.id.rl_5, R.id.tv_5}, {R.id.rl_6, R.id.tv_6}};
        for (int[] slot : slots) {
            if (overlay(slot[0]).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) overlay(slot[1])).getText().toString());
            }
        }
        return shown;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, 10, 0);
        e.setLocation(10, 10);
        v.dispatchTouchEvent(e);
    }

    @Test
    public void initSdkAddsTheLogoShownOnLoginAndATapOpensTheMenu() throws Exception {
        View logo = overlay(R.id.rl_logo);
        assertNotNull(logo);
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(null, overlay(R.id.ll_menu));

        AccountDispatcher.onGameLogin(null);
        SdkLaunch.idle(100);
        assertEquals(View.VISIBLE, logo.getVisibility());

        // The node server's FAQ red dot (0x20 opt 1: an answer of the customer service waits unread
        // when the player logs in) marks the logo; the tap that opens the menu clears it.
        servers.node.lobby.faqAnswer(servers.accounts.add("dotted", "pw").zmId, true);
        ServerLogin.again("dotted");
        assertTrue(SdkLaunch.await(() -> overlay(R.id.iv_red_dot_left).getVisibility() == View.VISIBLE
                || overlay(R.id.iv_red_dot_right).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, logo.getVisibility());

        touch(logo, MotionEvent.ACTION_DOWN);
        touch(logo, MotionEvent.ACTION_UP);
        SdkLaunch.idle(100);
        assertEquals(View.GONE, logo.getVisibility());
        assertTrue(overlay(R.id.iv_red_dot_left).getVisibility() != View.VISIBLE
                && overlay(R.id.iv_red_dot_right).getVisibility() != View.VISIBLE);
        View menu = overlay(R.id.ll_menu);
        assertNotNull(menu);
        assertEquals(View.VISIBLE, ((View) menu.getRootView()).getVisibility());
        // The login's function list switches on the help (FAQ), forum and share entries and the raffle.
        assertTrue(SdkLaunch.await(() -> shownItems().containsAll(List.of(controller.get().getString(R.string.zm_sdk_forum),
                controller.get().getString(R.string.zm_sdk_help)))));
        assertEquals(View.VISIBLE, overlay(R.id.rl_share).getVisibility());
        assertTrue(SdkConfig.raffleEnabled);
        // The launcher configures a buy product: the entry shows, and only buying that product hides it.
        assertTrue(SdkConfig.hasBuyProduct());
        View buy = overlay(R.id.rl_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        FloatMenuManager.getInstance().onBuyProductSuccess("other.product");
        assertEquals(View.VISIBLE, buy.getVisibility());
        FloatMenuManager.getInstance().onBuyProductSuccess(SdkConfig.getBuyProduct());
        assertEquals(View.GONE, buy.getVisibility());

        AccountDispatcher.onGameLogout(null);
        SdkLaunch.idle(100);
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(View.GONE, menu.getRootView().getVisibility());

        // The game's onFloatMenuSDKDestroy, with the key initSDK gave the menu, takes it down: it
        // hears the account no more, so a logout leaves the removed logo as it was.
        AccountDispatcher.onGameLogin(null);
        SdkLaunch.idle(100);
        assertEquals(View.VISIBLE, logo.getVisibility());
        Activity game = controller.get();
        ZMGameSDK.defaultSDK().onFloatMenuSDKDestroy(game.getClass().getName() + game.hashCode());
        assertNull(overlay(R.id.rl_logo));
        AccountDispatcher.onGameLogout(null);
        SdkLaunch.idle(100);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // Nor does the removed menu hear the function switches: it keeps its account entry.
        View account = menu.getRootView().findViewById(R.id.rl_account);
        assertEquals(View.VISIBLE, account.getVisibility());
        FuncControlCenter.getInstance().update(new ArrayList<>());
        SdkLaunch.idle(100);
        assertEquals(View.VISIBLE, account.getVisibility());
        // Nor the FAQ red dot: the unread answer, told again at the next login, leaves the removed
        // logo's dots hidden.
        View leftDot = logo.getRootView().findViewById(R.id.iv_red_dot_left);
        View rightDot = logo.getRootView().findViewById(R.id.iv_red_dot_right);
        assertTrue(leftDot.getVisibility() != View.VISIBLE && rightDot.getVisibility() != View.VISIBLE);
        List<Boolean> told = new ArrayList<>();
        ZMGameSDK.defaultSDK().getFAQMgr().registerRedDotListener("told", told::add);
        told.clear();
        ServerLogin.again("dotted");
        assertTrue(SdkLaunch.await(() -> told.contains(true)));
        assertTrue(leftDot.getVisibility() != View.VISIBLE && rightDot.getVisibility() != View.VISIBLE);
    }

    /** The server switches the raffle on ("lty"); the game's setShowRaffle(false) hides its entry again. */
    @Test
    public void theGameHidesTheRaffleEntry() {
        // As the "lty" switch leaves it, with the lobby time the entry needs.
        SdkConfig.raffleShown = SdkConfig.raffleEnabled = true;
        ZMGameSDK.defaultSDK().setShowRaffle(true);
        SdkPreferences.getInstance(controller.get()).putInt(RaffleViewImpl.playTimeKey(), 300);
        assertTrue(RaffleViewImpl.canRaffleBtnShow());

        ZMGameSDK.defaultSDK().setShowRaffle(false);
        assertFalse(RaffleViewImpl.canRaffleBtnShow());
        SdkConfig.raffleShown = SdkConfig.raffleEnabled = false;
    }
}
