package com.zallarix.zmgamesdk.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.friend.callback.IRequestAddFriendCallback;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.protocol.friend.AddFriendRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    private GameLaunch launch;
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
        launch = GameLaunch.start();
    }

    @After
    public void tearDown() {
        launch.stop();
    }

    /** Answers the pending request as the server would: status, uid, seq, then an error JSON on failure. */
    private static void reply(byte status, int uid) throws Exception {
        AddFriendRequest req = (AddFriendRequest) SdkCore.getInstance().getProtocolManager().getProtocol(1106);
        Field seq = AddFriendRequest.class.getDeclaredField("seq");
        seq.setAccessible(true);
        ByteBuffer body = ByteBuffer.allocate(9).put(status).putInt(uid).putInt(seq.getInt(req));
        PacketReader reader = new PacketReader(null);
        reader.setData(body.array());
        req.onResponse(reader);
    }

    @Test
    public void requestToFriendSucceedsOnServerReply() throws Exception {
        SdkCore.getInstance().getSocialContext().getFriend(2002);
        ZMGameSDK.defaultSDK().requestAddFriend(2002, callback);
        reply((byte) 0, 2002);
        assertTrue(GameLaunch.await(() -> !results.isEmpty()));
        assertEquals(List.of(0), results);
    }

    @Test
    public void refusals() throws Exception {
        ZMGameSDK sdk = ZMGameSDK.defaultSDK();
        SdkCore.getInstance().getSocialContext().getBlockList().add(3003);
        SdkCore.getInstance().getSocialContext().getFriend(3003);
        sdk.requestAddFriend(3003, callback);
        // Neither a friend nor in the room.
        sdk.requestAddFriend(4004, callback);
        assertEquals(List.of(-1, -2), results);

        // The server refuses.
        SdkCore.getInstance().getSocialContext().getFriend(2002);
        sdk.requestAddFriend(2002, callback);
        reply((byte) 9, 2002);
        assertTrue(GameLaunch.await(() -> results.size() == 3));
        assertEquals(-3, (int) results.get(2));

        // No answer within 5 s.
        sdk.requestAddFriend(2002, callback);
        GameLaunch.idle(4900);
        assertEquals(3, results.size());
        GameLaunch.idle(200);
        assertEquals(List.of(-1, -2, -3, -3), results);

        // Inviting to the room needs a bound account.
        sdk.inviteFriendJoinRoom();
        GameLaunch.idle(10);
        assertEquals(launch.game.getString(R.string.need_bind_zm), ShadowToast.getTextOfLatestToast());
    }
}
