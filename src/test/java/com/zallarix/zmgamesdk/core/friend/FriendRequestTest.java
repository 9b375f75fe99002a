/*
 * Tests ZMGameSDK.requestAddFriend against the shared game servers, with the SDK logged in through
 * ServerLogin and, in two tests, a second player connected through OtherPlayer. The shared
 * callback appends 0 on success or the failure code on failure to results, so one list assertion
 * checks both the outcome and the order of answers. Replies come back asynchronously, so the tests
 * poll with GameLaunch.await. setUp points the SDK at the servers and starts the game before each
 * test. tearDown logs out and stops the game, because SDK state outlives a test.
 */
package com.zallarix.zmgamesdk.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.friend.callback.IRequestAddFriendCallback;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.core.session.FriendListManager;
import com.zallarix.zmgamesdk.lobby.OtherPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class FriendRequestTest {
    /**
     * One server set serves every test in the class, so each test logs in under an account name of
     * its own.
     */
    private static final GameServers servers = GameServers.shared();
    private GameLaunch launch;
    /**
     * Holds the callback's answers in arrival order, so a test can assert several requests with
     * one comparison.
     */
    private final List<Integer> results = new ArrayList<>();
    private final IRequestAddFriendCallback callback = new IRequestAddFriendCallback() {
        @Override
        public void onSuccess() {
            results.add(0);
        }

        @Override
        public void onFail(int code) {
            results.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        servers.pointSdkAtIt();
        launch = GameLaunch.start();
    }

    @After
    public void tearDown() {
        ServerLogin.end();
        launch.stop();
    }

    @Test
    public void requestToFriendSucceedsOnServerReply() throws Exception {
        try (OtherPlayer other = new OtherPlayer(servers, "wanted")) {
            ServerLogin.as(servers, "asker");
            // The player is looked up first so the SDK knows the uid. In refusals, a uid never
            // looked up (4004) is refused locally with -2 and never reaches the server.
            SdkCore.getInstance().getSocialContext().getFriend(other.uid);
            ZMGameSDK.defaultSDK().requestAddFriend(other.uid, callback);
            assertTrue(GameLaunch.await(() -> !results.isEmpty()));
            // Exactly one answer, a success, is expected: a second callback call would make the
            // list longer.
            assertEquals(List.of(0), results);
            // The other player is asked (1107, sub 1) by this account.
            ByteBuffer asked = other.await(1107);
            // The payload is read in order: first the sub byte, then the asker's zmId as an int.
            // Swapping the two reads would misread both values.
            assertEquals(1, asked.get());
            assertEquals(SdkCore.getInstance().getUserInfo().zmId, asked.getInt());
        }
    }

    @Test
    public void anAcceptedRequestMakesFriendsListedAtLogin() throws Exception {
        try (OtherPlayer other = new OtherPlayer(servers, "pal")) {
            int me = ServerLogin.as(servers, "lister");
            SdkCore.getInstance().getSocialContext().getFriend(other.uid);
            ZMGameSDK.defaultSDK().requestAddFriend(other.uid, callback);
            other.await(1107);
            // The other player accepts (1115, 0 as the SDK answers): the two are friends.
            other.send(1115, me, (byte) 0, 0, "", 0);
            // isFriend turns true only once the SDK has handled the accept, so it is polled rather
            // than checked once.
            assertTrue(GameLaunch.await(() -> ZMGameSDK.defaultSDK().isFriend(other.uid)));

            // Logged in again, the server lists the friend (0x271) as online, named as the server has it now (0x280).
            ServerLogin.end();
            // The nickname changes while the asker is logged out, so only the fresh login's list
            // can carry "Pal". A name cached from before would fail the assertion.
            servers.accounts.get("pal").nickname = "Pal";
            ServerLogin.again("lister");
            FriendListManager friends = SdkCore.getInstance().getSocialContext().getFriendListManager();
            // The friend list fills asynchronously after login, so it is polled until the entry
            // carries the new name.
            assertTrue(GameLaunch.await(() -> "Pal".equals(friends.getFriend(other.uid).getUniqueId())));
            assertTrue(friends.getFriend(other.uid).isOnline());
        }
    }

    @Test
    public void refusals() throws Exception {
        ServerLogin.as(servers, "refused@mobile");
        ZMGameSDK sdk = ZMGameSDK.defaultSDK();
        // Blocking 3003 and then looking it up makes the first request fail with -1 even though
        // the SDK knows the player.
        SdkCore.getInstance().getSocialContext().getBlockList().add(3003);
        SdkCore.getInstance().getSocialContext().getFriend(3003);
        sdk.requestAddFriend(3003, callback);
        // Neither a friend nor in the room.
        sdk.requestAddFriend(4004, callback);
        // These two refusals are asserted without waiting, so both are delivered before
        // requestAddFriend returns.
        assertEquals(List.of(-1, -2), results);

        // The server refuses (no such user).
        SdkCore.getInstance().getSocialContext().getFriend(2002);
        // 2002 is known to the SDK, so this request does go to the server; the server's refusal
        // arrives later as -3.
        sdk.requestAddFriend(2002, callback);
        assertTrue(GameLaunch.await(() -> results.size() == 3));
        assertEquals(-3, (int) results.get(2));

        // No answer within 5 s (the network stalls).
        SdkCore.getInstance().getUdpThread().stopLoop();
        sdk.requestAddFriend(2002, callback);
        // At 4900 ms nothing has arrived; by 5100 ms the timeout has fired. A timeout reports the
        // same -3 as a server refusal.
        GameLaunch.idle(4900);
        assertEquals(3, results.size());
        GameLaunch.idle(200);
        assertEquals(List.of(-1, -2, -3, -3), results);

        // Inviting to the room needs a bound account.
        sdk.inviteFriendJoinRoom();
        // The toast is posted on the main looper, which must run briefly before the toast can be
        // read.
        GameLaunch.idle(10);
        assertEquals(launch.game.getString(R.string.need_bind_zm), ShadowToast.getTextOfLatestToast());
    }
}
