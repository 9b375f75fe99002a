/*
 * Tests how rewards reach callbacks registered with ZMGameSDK.registerRewardCallback. Rewards come
 * either from the reward button on RaffleTestPage or from a server list passed to
 * RaffleDispatcher.dispatchRewards. The shared callback asserts that it runs on the main looper
 * and records each reward as id + "x" + number. A GameLaunch instance is started and stopped
 * around each test.
 */
package com.zallarix.zmgamesdk.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.ad.callback.IRewardCallback;
import com.zallarix.zmgamesdk.core.ad.raffle.RaffleTestPage;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.navigation.RaffleDispatcher;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private GameLaunch launch;
    private final List<String> rewards = new ArrayList<>();
    /**
     * For example, item "a" with number 1 is recorded as "ax1"; the looper assertion makes any
     * off-main delivery fail.
     */
    private final IRewardCallback callback = (itemId, num) -> {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        rewards.add(itemId + "x" + num);
    };

    @Before
    public void setUp() throws Exception {
        launch = GameLaunch.start();
    }

    @After
    public void tearDown() {
        launch.stop();
    }

    @Test
    public void rewardFromRaffleTestPageReachesCallback() throws Exception {
        ZMGameSDK.defaultSDK().registerRewardCallback(callback);
        ZMGameSDK.defaultSDK().switchTo(RaffleTestPage.newInstance());
        GameLaunch.idle(50);
        EditText id = launch.game.findViewById(R.id.et_raffle_id);
        EditText num = launch.game.findViewById(R.id.et_raffle_num);
        // The text is passed through as an opaque id; the callback records it as-is with "x3"
        // appended.
        id.setText("0x54fb6a88");
        num.setText("3");
        launch.game.findViewById(R.id.btn_reward).performClick();
        assertTrue(GameLaunch.await(() -> !rewards.isEmpty()));
        assertEquals(List.of("0x54fb6a88x3"), rewards);
        // After a reward is given, the page closes within 500 ms, so its id field can no longer be
        // found.
        GameLaunch.idle(500);
        assertNull(launch.game.findViewById(R.id.et_raffle_id));
    }

    @Test
    public void rewardButtonWithEmptyNumberKeepsTheRaffleTestPageOpenWithoutReward() {
        ZMGameSDK.defaultSDK().registerRewardCallback(callback);
        ZMGameSDK.defaultSDK().switchTo(RaffleTestPage.newInstance());
        GameLaunch.idle(50);
        ((EditText) launch.game.findViewById(R.id.et_raffle_id)).setText("0x54fb6a88");
        launch.game.findViewById(R.id.btn_reward).performClick();
        GameLaunch.idle(500);
        assertTrue(rewards.isEmpty());
        // With no number, no reward is given and the page stays open.
        assertNotNull(launch.game.findViewById(R.id.et_raffle_id));
    }

    @Test
    public void rewardsFromServerListReachEachCallbackOnce() throws Exception {
        List<String> second = new ArrayList<>();
        ZMGameSDK sdk = ZMGameSDK.defaultSDK();
        sdk.registerRewardCallback(callback);
        // Registering the same callback twice and then registering null: rewards still holds each
        // item only once, and null raises nothing.
        sdk.registerRewardCallback(callback);
        sdk.registerRewardCallback(null);
        sdk.registerRewardCallback((itemId, num) -> second.add(itemId));
        // The raffle server's "data" field, as TokenRequestTask hands it on.
        RaffleDispatcher.dispatchRewards(new JSONArray("[{\"item_id\":\"a\",\"number\":1},{\"item_id\":\"b\",\"number\":2}]"));
        // Empty right after dispatch, because delivery is posted to the main looper and runs only
        // when await idles it.
        assertTrue(rewards.isEmpty());
        assertTrue(GameLaunch.await(() -> second.size() == 2));
        assertEquals(List.of("ax1", "bx2"), rewards);
        assertEquals(List.of("a", "b"), second);
    }
}
