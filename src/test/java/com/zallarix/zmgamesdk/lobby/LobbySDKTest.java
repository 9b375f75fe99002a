package com.zallarix.zmgamesdk.lobby;

import static com.zallarix.zmgamesdk.lobby.LobbyHost.receive;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.sent;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.lobby.object.CreateRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyCreateResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyEnterResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyLeaveResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LobbySDKTest {
    private LobbyHost host;
    private final List<String> lifecycle = new CopyOnWriteArrayList<>();
    private final ILobbyCallback recorder = new ILobbyCallback() {
        public void onLobbyEnter(int id) { lifecycle.add("enter " + id); }
        public void onLobbyLost() { lifecycle.add("lost"); }
        public void onLobbyReconnect() { lifecycle.add("reconnect"); }
        public void onOfflineLobbyEnter(int id) { lifecycle.add("offline " + id); }
        public void onLobbyExit() { lifecycle.add("exit"); }
    };

    @Before
    public void launch() throws Exception {
        host = new LobbyHost();
        LobbyManager.addLobbyCallback(recorder);
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void createThenLeaveARoom() throws Exception {
        host.login(1001);
        LobbySDK lobby = ZMGameSDK.defaultSDK().getLobbySDK();
        lobby.createLobby(new CreateRoomSetting().setRoomName("room").setRoomTypePublic().setMaxNum(4)
                .setPassword("pw").putGameData("map", "m1"));

        ByteBuffer req = sent(2423);
        assertEquals("room", str(req));
        assertEquals(LobbyData.TYPE_PUBLIC, req.get());
        assertEquals(4, req.getShort());
        assertEquals("pw", str(req));
        assertEquals("m1", new JSONObject(str(req)).getString("map"));
        new JSONObject(str(req));

        receive(2423, (byte) 0, 77);
        LobbyCreateResponse created = host.await(LobbyCreateResponse.class, r -> true);
        assertEquals(BaseResponse.RET_OK, created.getRetCode());
        assertEquals(77, created.getRoomId());
        assertEquals(created.getSeq(), host.await(LobbyEnterResponse.class, r -> true).getSeq());
        assertEquals(77, lobby.getInLobby().getRoomId());
        assertEquals("room", lobby.getInLobby().getRoomName());
        assertEquals(1001, lobby.getInLobby().getCreatorUid());
        LobbyHost.idle(10);
        assertEquals("enter 77", lifecycle.get(0));

        lobby.exitLobby(77);
        ByteBuffer leave = sent(2431);
        assertEquals(77, leave.getInt());
        assertEquals(0, leave.get());
        receive(2431, 77, (byte) 0, (byte) 0);
        LobbyLeaveResponse left = host.await(LobbyLeaveResponse.class, r -> true);
        assertEquals(BaseResponse.RET_OK, left.getRetCode());
        assertEquals(0, left.getLeaveType());
        assertNull(lobby.getInLobby());
        LobbyHost.idle(10);
        assertEquals("exit", lifecycle.get(lifecycle.size() - 1));
    }
}
