/*
 * Drives the lobby SDK end to end against the shared game servers. Each test launches the game
 * through LobbyHost, logs in and calls LobbySDK. It then checks both the frames the node server
 * received, read field by field with getInt, get, getShort and str, and the responses and
 * lifecycle events the game got back. Other players are plain socket clients (OtherPlayer) that
 * create, join, kick and leave rooms, so the logged-in player has something to find, enter or be
 * kicked from. Responses arrive on a background thread and lifecycle callbacks on the main looper,
 * so checks wait through LobbyHost.await, got or idle instead of reading at once.
 */
package com.zallarix.zmgamesdk.lobby;

import static com.zallarix.zmgamesdk.lobby.LobbyHost.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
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
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class LobbySDKTest {
    /**
     * Static and shared by every test, so server-side accounts and rooms outlive a test; the
     * account names differ across the tests of this class.
     */
    private static final GameServers servers = GameServers.shared();
    private LobbyHost host;
    private final List<String> lifecycle = new CopyOnWriteArrayList<>();
    /**
     * Records each lifecycle callback as a short string, such as "enter 7" for entering room 7, so
     * tests can assert on order by list index.
     */
    private final ILobbyCallback recorder = new ILobbyCallback() {
        public void onLobbyEnter(int id) { lifecycle.add("enter " + id); }
        public void onLobbyLost() { lifecycle.add("lost"); }
        public void onLobbyReconnect() { lifecycle.add("reconnect"); }
        public void onOfflineLobbyEnter(int id) { lifecycle.add("offline " + id); }
        public void onLobbyExit() { lifecycle.add("exit"); }
    };

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        host = new LobbyHost(servers);
        LobbyManager.addLobbyCallback(recorder);
    }

    @After
    public void close() {
        // Leaves any room the test is still in and destroys the activity, because the SDK's state
        // is process-wide.
        host.close();
    }

    @Test
    public void createThenLeaveARoom() throws Exception {
        int me = host.login("creator");
        LobbySDK lobby = ZMGameSDK.defaultSDK().getLobbySDK();
        lobby.createLobby(new CreateRoomSetting().setRoomName("room").setRoomTypePublic().setMaxNum(4)
                .setPassword("pw").putGameData("map", "m1"));

        // The create request (2423) carries the name, a room type byte, the maximum members as a
        // short, the password, the game data JSON and the member data JSON, read here in that
        // order.
        ByteBuffer req = host.got(2423);
        assertEquals("room", str(req));
        assertEquals(LobbyData.TYPE_PUBLIC, req.get());
        assertEquals(4, req.getShort());
        assertEquals("pw", str(req));
        assertEquals("m1", new JSONObject(str(req)).getString("map"));
        // The last field, the member data, is only checked to parse as JSON.
        new JSONObject(str(req));

        LobbyCreateResponse created = host.await(LobbyCreateResponse.class, r -> true);
        assertEquals(BaseResponse.RET_OK, created.getRetCode());
        int room = created.getRoomId();
        assertTrue(room > 0);
        // Creating also enters: the enter response carries the same sequence number as the create
        // response it follows.
        assertEquals(created.getSeq(), host.await(LobbyEnterResponse.class, r -> true).getSeq());
        assertEquals(room, lobby.getInLobby().getRoomId());
        assertEquals("room", lobby.getInLobby().getRoomName());
        assertEquals(me, lobby.getInLobby().getCreatorUid());
        LobbyHost.idle(10);
        // Lifecycle callbacks run on the main looper, so idle(10) lets them run before the first
        // entry is read.
        assertEquals("enter " + room, lifecycle.get(0));

        lobby.exitLobby(room);
        ByteBuffer leave = host.got(2431);
        // The leave frame (2431) is the room id followed by a sub byte; 0 here, where the kick
        // test sends 1.
        assertEquals(room, leave.getInt());
        assertEquals(0, leave.get());
        LobbyLeaveResponse left = host.await(LobbyLeaveResponse.class, r -> true);
        assertEquals(BaseResponse.RET_OK, left.getRetCode());
        // Leave type 0 matches the sub byte the request carried.
        assertEquals(0, left.getLeaveType());
        assertNull(lobby.getInLobby());
        LobbyHost.idle(10);
        assertEquals("exit", lifecycle.get(lifecycle.size() - 1));
    }

    @Test
    public void aMemberKickedByTheHostIsTold() throws Exception {
        // Try-with-resources closes the owner's socket even when an assertion fails.
        try (OtherPlayer owner = new OtherPlayer(servers, "owner")) {
            int room = owner.createRoom("k");
            int me = host.login("kicked");
            LobbySDK lobby = ZMGameSDK.defaultSDK().getLobbySDK();
            lobby.enterLobby(new EnterRoomSetting().setRoomId(room));
            assertEquals(BaseResponse.RET_OK, host.await(LobbyEnterResponse.class, r -> true).getRetCode());
            // Waiting for the owner's join notice (2430) makes sure the server has the player in
            // the room before the kick is sent.
            owner.await(2430);

            // The room's host kicks this player (2431 sub 1): it is told (2432) and is out of the room.
            owner.send(2431, room, (byte) 1, me);
            // The owner's own 2431 reply shows the kick was handled; the kicked player's leave
            // response then reports type 1.
            owner.await(2431);
            assertEquals(1, host.await(LobbyLeaveResponse.class, r -> true).getLeaveType());
            assertNull(lobby.getInLobby());
            LobbyHost.idle(10);
            assertEquals("exit", lifecycle.get(lifecycle.size() - 1));
        }
    }

    /**
     * Room names in the order the response lists them, so one equality check covers both the
     * filtering and the order.
     */
    private static List<String> names(LobbyListResponse list) {
        List<String> names = new ArrayList<>();
        for (LobbyData room : list.getRoomList()) {
            names.add(room.getRoomName());
        }
        return names;
    }

    @Test
    public void listRoomsFromTheServerAndSortThem() throws Exception {
        // Other players' rooms: beta (up to 4, one member), alpha (up to 8, two members), and one of another mode.
        try (OtherPlayer p2 = new OtherPlayer(servers, "p2"); OtherPlayer p3 = new OtherPlayer(servers, "p3");
             OtherPlayer p4 = new OtherPlayer(servers, "p4"); OtherPlayer p5 = new OtherPlayer(servers, "p5")) {
            // Fields as the SDK writes a create request; the game data JSON carries the mode the
            // later search filters on.
            p2.send(2423, "beta", (byte) 3, (short) 4, "", "{\"mode\":\"duel\"}", "{}");
            p2.await(2423);
            p3.send(2423, "alpha", (byte) 3, (short) 8, "", "{\"mode\":\"duel\"}", "{}");
            ByteBuffer alpha = p3.await(2423);
            // Skips the leading byte of the create reply to reach alpha's room id, which p4 joins
            // so alpha has two members.
            alpha.get();
            p4.send(2429, alpha.getInt(), "", "{}");
            p4.await(2429);
            p5.send(2423, "gamma", (byte) 3, (short) 8, "", "{\"mode\":\"race\"}", "{}");
            p5.await(2423);
        host.login("searcher");
        LobbySDK lobby = ZMGameSDK.defaultSDK().getLobbySDK();
        // Asks for up to 10 rooms whose game data has mode duel.
        lobby.requestLobbyList(10, new SearchRoomSetting().put("mode", "duel"));
        ByteBuffer req = host.got(2436);
        assertEquals(10, req.getShort());
        assertEquals("duel", new JSONObject(str(req)).getString("mode"));

        LobbyListResponse list = host.await(LobbyListResponse.class, r -> true);
        assertEquals(BaseResponse.RET_OK, list.getRetCode());
        // Gamma, of mode race, is filtered out; the server lists beta before alpha.
        assertEquals(java.util.Arrays.asList("beta", "alpha"), names(list));
        assertEquals(p2.uid, list.getRoomList().get(0).getCreatorUid());
        assertEquals(4, list.getRoomList().get(0).getMaxNum());

        // await returns the first match in the list, so clearing it makes the next await find the
        // sorted list rather than this one.
        host.responses.clear();
        lobby.sortLobbyList(list.getRoomList(), new LobbySort(LobbySort.SORT_BY_NAME_ASC));
        assertEquals(java.util.Arrays.asList("alpha", "beta"), names(host.await(LobbyListResponse.class, r -> true)));
        host.responses.clear();
        lobby.sortLobbyList(list.getRoomList(), new LobbySort(LobbySort.SORT_BY_MEMBER_NUM_DESC));
        // By member count, highest first: alpha has two members, beta one.
        assertEquals(java.util.Arrays.asList("alpha", "beta"), names(host.await(LobbyListResponse.class, r -> true)));
        host.responses.clear();
        // Sorts by room id, highest first, so the expected order holds only while alpha's id is
        // above beta's.
        lobby.sortLobbyList(list.getRoomList(), new LobbySort((a, b) -> b.getRoomId() - a.getRoomId()));
        assertEquals(java.util.Arrays.asList("alpha", "beta"), names(host.await(LobbyListResponse.class, r -> true)));
        }
    }

    @Test
    public void enterARoomAndTheFailurePaths() throws Exception {
        // Another player's room for two, which a third fills.
        try (OtherPlayer p2 = new OtherPlayer(servers, "host2"); OtherPlayer p3 = new OtherPlayer(servers, "guest3")) {
            // A room for two with password x; p3 joining fills it, and p2's join notice confirms
            // the server recorded that.
            p2.send(2423, "two", (byte) 3, (short) 2, "x", "{}", "{}");
            ByteBuffer made = p2.await(2423);
            made.get();
            int room = made.getInt();
            p3.send(2429, room, "x", "{}");
            p3.await(2429);
            p2.await(2430);
        int me = host.login("enterer");
        LobbySDK lobby = ZMGameSDK.defaultSDK().getLobbySDK();

        // refused by the server: the description reaches the game, the player stays outside
        lobby.enterLobby(new EnterRoomSetting().setRoomId(room).setPassword("x"));
        // The enter request is the room id, the password, then the member data JSON.
        ByteBuffer req = host.got(2429);
        assertEquals(room, req.getInt());
        assertEquals("x", str(req));
        LobbyEnterResponse refused = host.await(LobbyEnterResponse.class, r -> true);
        assertEquals(BaseResponse.RET_FAIL, refused.getRetCode());
        // The server's description of the refusal reaches the game as the response message.
        assertEquals("full", refused.getRetMsg());
        assertNull(lobby.getInLobby());

        // the third leaves: there is room
        p3.send(2431, room, (byte) 0, 0);
        // p3 has left with sub byte 0 and a uid of 0, freeing the second place.
        p3.await(2431);
        // Drops the refused enter response so await finds the new one.
        host.responses.clear();
        lobby.enterLobby(new EnterRoomSetting().setRoomId(room).setPassword("x").putMemberGameData("seat", "2"));
        req = host.got(2429);
        // Skips the room id and password to reach the member data JSON.
        req.getInt();
        str(req);
        assertEquals("2", new JSONObject(str(req)).getString("seat"));
        assertEquals(BaseResponse.RET_OK, host.await(LobbyEnterResponse.class, r -> true).getRetCode());
        assertEquals(room, lobby.getInLobby().getRoomId());
        // The member data sent in the request is kept in the room under this player's uid.
        assertEquals("2", lobby.getInLobby().getMemberData(me, "seat"));
        // the room's host hears who came
        ByteBuffer came = p2.await(2430);
        // The join notice is the room id and a JSON array of the uids that came, here only this
        // player.
        assertEquals(room, came.getInt());
        assertEquals(me, new org.json.JSONArray(str(came)).getInt(0));

        // kicking oneself is refused before anything is sent
        host.responses.clear();
        lobby.kickLobbyUser(room, me);
        // got with a 300 ms wait returns null when no frame came, which shows the kick never
        // reached the server.
        assertNull(host.got(2431, 300));

        // a request the server never answers (the network stalls) times out after 5 s
        com.zallarix.zmgamesdk.core.SdkCore.getInstance().getUdpThread().stopLoop();
        // With the UDP thread's loop stopped, this create request gets no answer.
        lobby.createLobby(new CreateRoomSetting().setRoomName("late"));
        // idle moves the main looper's clock in 50 ms steps, so 5100 ms passes the 5 s limit and
        // the create response reports RET_TIMEOUT.
        LobbyHost.idle(5100);
        assertEquals(BaseResponse.RET_TIMEOUT, host.await(LobbyCreateResponse.class, r -> true).getRetCode());

        // with the node server down requests fail at once and leaving is done locally
        com.zallarix.zmgamesdk.core.SdkCore.getInstance().getEventCenter().changeState(0);
        host.responses.clear();
        // After state 0 the list request fails with RET_FAIL without waiting on the server.
        lobby.requestLobbyList(1, new SearchRoomSetting());
        LobbyListResponse offline = host.await(LobbyListResponse.class, r -> true);
        assertEquals(BaseResponse.RET_FAIL, offline.getRetCode());
        // Leaving sends no 2431 frame, yet it answers RET_OK and clears the room locally.
        lobby.exitLobby(room);
        assertNull(host.got(2431, 300));
        assertEquals(BaseResponse.RET_OK, host.await(LobbyLeaveResponse.class, r -> true).getRetCode());
        assertNull(lobby.getInLobby());
        // At least the failed list response and the leave response arrived after the last clear.
        assertTrue(host.responses.size() >= 2);
        }
    }
}
