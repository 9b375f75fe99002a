package com.zallarix.zmgamesdk.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class LobbyReconnectTest {
    private static final GameServers servers = GameServers.shared();
    private OtherPlayer member;
    private int me;
    private LobbyHost host;
    private final List<String> lifecycle = new CopyOnWriteArrayList<>();
    private final List<BaseResponse> udp = new CopyOnWriteArrayList<>();

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        host = new LobbyHost(servers);
        LobbyManager.addLobbyCallback(new ILobbyCallback() {
            public void onLobbyEnter(int id) { lifecycle.add("enter " + id); }
            public void onLobbyLost() { lifecycle.add("lost"); }
            public void onLobbyReconnect() { lifecycle.add("reconnect"); }
            public void onOfflineLobbyEnter(int id) { lifecycle.add("offline " + id); }
            public void onLobbyExit() { lifecycle.add("exit"); }
        });
    }

    @After
    public void close() throws IOException {
        // The UDP login flag (process-wide) only for the test that sets it.
        SdkCore.getInstance().getRtvState().setLoggedIn(false);
        host.close();
        if (member != null) {
            member.close();
        }
    }

    /**
     * A room data packet from the relay, as UdpDataRequest posts it; waits until the listeners have
     * had it (this one is registered after the room was entered, so it comes last).
     */
    private void packet() throws Exception {
        int before = udp.size();
        member.relaySendData(me, new byte[]{1}, false);
        for (int i = 0; i < 500 && udp.size() == before; i++) {
            Thread.sleep(10);
        }
        assertEquals(before + 1, udp.size());
    }

    private static String hint() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_hint)).getText().toString() : null;
    }

    @Test
    public void udpSilenceLosesTheRoomAndAPacketBringsItBack() throws Exception {
        // A member sends through the relay, which the room's host (we) logged in to.
        member = new OtherPlayer(servers, "member");
        me = host.login("roomhost");
        SdkCore.getInstance().getRtvState().setLoggedIn(true);
        int room = host.createRoom();
        member.send(2429, room, "", OtherPlayer.MEMBER_DATA);
        member.await(2429);
        assertTrue(LobbyHost.until(() -> com.zallarix.zmgamesdk.udpstatistic.UdpService.getInstance().getState() == 2));
        member.relayLogin();
        UdpDispatcher.getInstance().addCallback(r -> udp.add(r));
        // a room that never sent data is not silent
        LobbyHost.idle(8000);
        assertEquals(null, hint());

        // 2 s windows run from the first packet (at 0 s); a packet in a window (2.1 s) keeps the
        // room through the next; an empty 2 s window (4-6 s) and then an empty 3 s one lose it at 9 s
        packet();
        LobbyHost.idle(2100);
        packet();
        LobbyHost.idle(6800);
        assertFalse(lifecycle + " state " + SdkCore.getInstance().getEventCenter().getCurrentId(), lifecycle.contains("lost"));
        LobbyHost.idle(200);
        assertTrue(lifecycle.contains("lost"));
        assertEquals(RuntimeEnvironmentStrings.get(R.string.lobby_member_udp_connecting), hint());

        packet();
        // the reconnect is handed to the main thread from the receiving thread
        for (int i = 0; i < 500 && !lifecycle.contains("reconnect"); i++) {
            Thread.sleep(10);
            LobbyHost.idle(10);
        }
        assertEquals("reconnect", lifecycle.get(lifecycle.size() - 1));
        assertEquals(null, hint());
        assertEquals(RuntimeEnvironmentStrings.get(R.string.success_to_reconnect_lobby), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLostRoomGivesUpAfterTwoMinutes() throws Exception {
        host.login("keeper");
        int room = host.createRoom();
        // the node server connection drops, and the relogin that follows is refused
        servers.accounts.get("keeper").password = "changed elsewhere";
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getEventCenter().changeState(0);
        LobbyHost.idle(10);
        assertTrue(lifecycle.contains("lost"));
        String offline = RuntimeEnvironmentStrings.get(R.string.lobby_member_offline_connecting);
        assertTrue(hint(), LobbyHost.until(() -> offline.equals(hint())));

        LobbyHost.idle(60000);
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv);
        assertTrue(confirm.isShown());
        confirm.performClick();   // keep waiting
        LobbyHost.idle(60000);
        // the host keeps the room, offline
        assertEquals("offline " + room, lifecycle.get(lifecycle.size() - 1));
        assertEquals(room, LobbyManager.getInstance().getCurrentLobbyId());
        assertEquals(RuntimeEnvironmentStrings.get(R.string.timeout_to_reconnect_lobby), ShadowToast.getTextOfLatestToast());
    }
}
