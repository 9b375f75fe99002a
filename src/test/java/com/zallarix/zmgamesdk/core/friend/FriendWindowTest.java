/*
 * Opens the float menu's friend panel as a freshly logged-in account and checks the panel's list
 * and tab switching. setUp logs in, shows the panel, and idles the main looper so the panel is
 * built before it is read. tearDown refreshes the window's account before the login ends, so the
 * open list is cleared before the link drops. One test makes a friend while the list is showing;
 * the other switches tabs and checks which page is visible.
 */
package com.zallarix.zmgamesdk.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.lobby.OtherPlayer;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.zallarix.zmgamesdk.widget.floatmenu2.FriendMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The friend window as the float menu opens it, logged in on the game servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class FriendWindowTest {
    private static final GameServers servers = GameServers.shared();
    private GameLaunch launch;
    private FriendMenuViewContainer panel;
    /**
     * The logged-in account's uid, used as the target of the other player's accept message.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        servers.pointSdkAtIt();
        launch = GameLaunch.start();
        me = ServerLogin.as(servers, "windowed");
        FriendMenu menu = FloatMenuManager.getInstance().getFloatWindowSub();
        menu.showFriendPanel();
        // Runs the main looper for 50 ms so the panel is created before getFriendPanel reads it.
        GameLaunch.idle(50);
        panel = menu.getFriendPanel();
    }

    @After
    public void tearDown() {
        // The window goes first, as at an account change: the dropped link empties the live friend
        // list off the main thread, which a layout of the open list would meet.
        FloatMenuManager.getInstance().getFloatWindowSub().refreshAccount();
        ServerLogin.end();
        launch.stop();
    }

    @Test
    public void aFriendMadeWhileTheListIsOpenIsListed() throws Exception {
        // The panel opens on index 2, the same index the tab2 click gives in
        // aTabHidesThePageItLeaves.
        assertEquals(2, panel.getIndex());
        ListView list = panel.getRootView().findViewById(R.id.lv_friend_list);
        // A newly created account has no friends, so the open list starts empty.
        assertEquals(0, list.getCount());
        try (OtherPlayer other = new OtherPlayer(servers, "newpal")) {
            SdkCore.getInstance().getSocialContext().getFriend(other.uid);
            // A null callback is passed: the request must still go out without one.
            ZMGameSDK.defaultSDK().requestAddFriend(other.uid, null);
            other.await(1107);
            // The other player accepts (1115, 0 as the SDK's own accept sends).
            other.send(1115, me, (byte) 0, 0, "", 0);
            assertTrue(GameLaunch.await(() -> ZMGameSDK.defaultSDK().isFriend(other.uid)));
            // The list's count is polled separately from isFriend, because the open view updates
            // after the friend list itself does.
            assertTrue(GameLaunch.await(() -> list.getCount() == 1));
        }
    }

    @Test
    public void aTabHidesThePageItLeaves() {
        // The tab views are looked up on the whole window's root, since the panel's own root may
        // not contain them.
        View window = panel.getRootView().getRootView();
        window.findViewById(R.id.tv_friend_tab4).performClick();
        assertEquals(View.VISIBLE, panel.getRecentPlayPage().rootView.getVisibility());
        window.findViewById(R.id.tv_friend_tab2).performClick();
        assertEquals(2, panel.getIndex());
        // isShown is false if the view or any ancestor is hidden, so this confirms the recent page
        // is really off screen.
        assertFalse(panel.getRecentPlayPage().rootView.isShown());
        assertTrue(panel.getFriendListPage().rootView.isShown());
    }
}
