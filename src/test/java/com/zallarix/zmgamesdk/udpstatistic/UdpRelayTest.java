package com.zallarix.zmgamesdk.udpstatistic;

import static com.zallarix.zmgamesdk.lobby.LobbyHost.str;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.lobby.LobbyHost;
import com.zallarix.zmgamesdk.lobby.LobbySDK;
import com.zallarix.zmgamesdk.lobby.OtherPlayer;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.UdpDataResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/** The room's UDP relay, the game servers' stand-in's, which its node server names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class UdpRelayTest {
    private static final GameServers servers = GameServers.shared();
    private LobbyHost host;
    private final List<BaseResponse> received = new CopyOnWriteArrayList<>();

    @Before
    public void launch() throws Exception {
        servers.pointSdkAtIt();
        host = new LobbyHost(servers);
        LobbySDK.getDefault().setUdpResponseCallback(r -> received.add(r));
    }

    @After
    public void close() {
        host.close();
    }

    private static byte[] crc(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return ByteBuffer.allocate(4).putInt((int) c.getValue()).array();
    }

    @Test
    public void roomDataGoesThroughTheRelayWithinTheUploadLimit() throws Exception {
        try (OtherPlayer member = new OtherPlayer(servers, "member")) {
        int me = host.login("relayhost");
        SdkCore.getInstance().getRtvState().setLoggedIn(true);
        int room = host.createRoom();
        member.send(2429, room, "", OtherPlayer.MEMBER_DATA);
        member.await(2429);

        // UDP login: the node server hands out a key and the relay's address, the relay takes the key
        ByteBuffer info = host.got(0xa01);
        assertNotNull(info);
        assertTrue(until(() -> UdpService.getInstance().getState() == 2));
        member.relayLogin();

        // the game's data to a member
        byte[] payload = "move 1 2".getBytes(StandardCharsets.UTF_8);
        assertTrue(LobbySDK.getDefault().sendData(room, member.uid, payload));
        ByteBuffer data = member.relayReceive(3);
        assertEquals(me, data.getInt());
        data.getInt();
        data.getInt();
        assertEquals(payload.length, data.getInt());
        byte[] sent = new byte[data.getShort()];
        data.get(sent);
        assertArrayEquals(payload, sent);
        byte[] check = new byte[4];
        data.get(check);
        assertArrayEquals(crc(payload), check);
        // the status counts what went out (the auth and the data)
        assertTrue(UdpService.getInstance().getStatus(), UdpService.getInstance().getStatus().matches(".*\u53d1\u9001\u91cf: [1-9].*"));

        // a member's data relayed to us (we host the room); a damaged packet is dropped
        byte[] reply = "ack".getBytes(StandardCharsets.UTF_8);
        member.relaySendData(me, reply, true);
        member.relaySendData(me, reply, false);
        assertTrue(until(() -> !received.isEmpty()));
        UdpDataResponse got = (UdpDataResponse) received.get(0);
        assertEquals(member.uid, got.getSenderUid());
        assertArrayEquals(reply, got.getData());
        LobbyHost.idle(100);
        assertEquals(1, received.size());

        // the node server sets an upload limit of 100 bytes a second; it applies 6 s after entering
        servers.node.setUdpUploadLimit(100);
        LobbyHost.idle(6000);
        byte[] fifty = new byte[50];
        assertTrue(LobbySDK.getDefault().sendData(room, member.uid, fifty));
        assertTrue(LobbySDK.getDefault().sendData(room, member.uid, fifty));   // 2 x (50 + 24) > 100: dropped
        assertEquals(50, skipTo(member.relayReceive(3)));
        try {
            member.relayReceive(3, 300);
            throw new AssertionError("the second packet went over the limit");
        } catch (SocketTimeoutException expected) {
        }

        // leaving reports the room's traffic to the node server
        LobbySDK.getDefault().exitLobby(room);
        ByteBuffer leave = host.got(2431);
        ByteBuffer report = host.got(2441);
        assertNotNull(report);
        JSONObject stats = new JSONObject(str(report)).getJSONObject("strStatisticInfo");
        assertEquals(room, stats.getInt("LobbyId"));
        assertTrue(stats.getLong("TotalSendSize") >= payload.length + 50);
        assertNull(leave == null ? "no leave" : null);
        // and ends UDP: no relogin follows
        assertTrue(until(() -> UdpService.getInstance().getState() == 0));
        LobbyHost.idle(6000);
        assertNull(host.got(0xa01, 300));
        }
    }

    /** Skips sender, seq and time of a relayed data packet and returns its payload length. */
    private static int skipTo(ByteBuffer data) {
        data.getInt();
        data.getInt();
        data.getInt();
        return data.getInt();
    }
}
