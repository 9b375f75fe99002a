package com.zallarix.zmgamesdk.lobby;

import static com.zallarix.zmgamesdk.lobby.LobbyHost.receive;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.sent;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.lobby.object.CreateRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.EnterRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;
import com.zallarix.zmgamesdk.lobby.object.LobbySort;
import com.zallarix.zmgamesdk.lobby.object.SearchRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.LobbyListResponse;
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
import java.util.ArrayList;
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

    private static List<String> names(LobbyListResponse list) {
        List<String> names = new ArrayList<>();
        for (LobbyData room : list.getRoomList()) {
            names.add(room.getRoomName());
        }
        return names;
    }

    @Test
    public void listRoomsFromTheServerAndSortThem() throws Exception {
        host.login(1001);
        LobbySDK lobby = ZMGameSDK.defaultSDK().getLobbySDK();
        lobby.requestLobbyList(10, new SearchRoomSetting().put("mode", "duel"));
        ByteBuffer req = sent(2436);
        assertEquals(10, req.getShort());
        assertEquals("duel", new JSONObject(str(req)).getString("mode"));

        receive(2436, (byte) 1, (short) 10, "{}", (short) 2);
        receive(2436, (byte) 2, (short) 2,
                5, "beta", 2002, 100, (byte) 3, (short) 4, (short) 1, "{}", "{}",
                6, "alpha", 2003, 200, (byte) 3, (short) 8, (short) 3, "{}", "{}");
        receive(2436, (byte) 100);
        LobbyListResponse list = host.await(LobbyListResponse.class, r -> true);
        assertEquals(BaseResponse.RET_OK, list.getRetCode());
        assertEquals(java.util.Arrays.asList("beta", "alpha"), names(list));
        assertEquals(2002, list.getRoomList().get(0).getCreatorUid());
        assertEquals(4, list.getRoomList().get(0).getMaxNum());

        host.responses.clear();
        lobby.sortLobbyList(list.getRoomList(), new LobbySort(LobbySort.SORT_BY_NAME_ASC));
        assertEquals(java.util.Arrays.asList("alpha", "beta"), names(host.await(LobbyListResponse.class, r -> true)));
        host.responses.clear();
        lobby.sortLobbyList(list.getRoomList(), new LobbySort(LobbySort.SORT_BY_MEMBER_NUM_DESC));
        assertEquals(java.util.Arrays.asList("alpha", "beta"), names(host.await(LobbyListResponse.class, r -> true)));
        host.responses.clear();
        lobby.sortLobbyList(list.getRoomList(), new LobbySort((a, b) -> b.getRoomId() - a.getRoomId()));
        assertEquals(java.util.Arrays.asList("alpha", "beta"), names(host.await(LobbyListResponse.class, r -> true)));
    }

    @Test
    public void enterARoomAndTheFailurePaths() throws Exception {
        host.login(1001);
        LobbySDK lobby = ZMGameSDK.defaultSDK().getLobbySDK();

        // refused by the server: the description reaches the game, the player stays outside
        lobby.enterLobby(new EnterRoomSetting().setRoomId(88).setPassword("x"));
        ByteBuffer req = sent(2429);
        assertEquals(88, req.getInt());
        assertEquals("x", str(req));
        receive(2429, 88, (byte) 3, "full");
        LobbyEnterResponse refused = host.await(LobbyEnterResponse.class, r -> true);
        assertEquals(BaseResponse.RET_FAIL, refused.getRetCode());
        assertEquals("full", refused.getRetMsg());
        assertNull(lobby.getInLobby());

        host.responses.clear();
        lobby.enterLobby(new EnterRoomSetting().setRoomId(88).putMemberGameData("seat", "2"));
        req = sent(2429);
        req.getInt();
        str(req);
        assertEquals("2", new JSONObject(str(req)).getString("seat"));
        receive(2429, 88, (byte) 0);
        assertEquals(BaseResponse.RET_OK, host.await(LobbyEnterResponse.class, r -> true).getRetCode());
        assertEquals(88, lobby.getInLobby().getRoomId());
        assertEquals("2", lobby.getInLobby().getMemberData(1001, "seat"));

        // kicking oneself is refused before anything is sent
        host.responses.clear();
        lobby.kickLobbyUser(88, 1001);
        assertNull(sent(2431));

        // a request the server never answers times out after 5 s
        lobby.createLobby(new CreateRoomSetting().setRoomName("late"));
        LobbyHost.idle(5100);
        assertEquals(BaseResponse.RET_TIMEOUT, host.await(LobbyCreateResponse.class, r -> true).getRetCode());

        // with the node server down requests fail at once and leaving is done locally
        com.zallarix.zmgamesdk.core.SdkCore.getInstance().getEventCenter().changeState(0);
        host.responses.clear();
        lobby.requestLobbyList(1, new SearchRoomSetting());
        LobbyListResponse offline = host.await(LobbyListResponse.class, r -> true);
        assertEquals(BaseResponse.RET_FAIL, offline.getRetCode());
        lobby.exitLobby(88);
        assertNull(sent(2431));
        assertEquals(BaseResponse.RET_OK, host.await(LobbyLeaveResponse.class, r -> true).getRetCode());
        assertNull(lobby.getInLobby());
        assertTrue(host.responses.size() >= 2);
    }
}
