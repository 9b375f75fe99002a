package com.zallarix.zmgamesdk.udpstatistic;

import static com.zallarix.zmgamesdk.lobby.LobbyHost.awaitSent;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.receive;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.str;
import static com.zallarix.zmgamesdk.lobby.LobbyHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.lobby.LobbyHost;
import com.zallarix.zmgamesdk.lobby.LobbySDK;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.UdpDataResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/** The room's UDP relay, played by a socket on this machine that the node server names. */
@RunWith(RobolectricTestRunner.class)
public class UdpRelayTest {
    private LobbyHost host;
    private DatagramSocket relay;
    private SocketAddress client;
    private final List<BaseResponse> received = new CopyOnWriteArrayList<>();

    @Before
    public void launch() throws Exception {
        host = new LobbyHost();
        relay = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        relay.setSoTimeout(20);
        LobbySDK.getDefault().setUdpResponseCallback(r -> received.add(r));
    }

    @After
    public void close() {
        host.close();
        relay.close();
    }

    /**
     * The next packet the relay receives within the time, the main looper running meanwhile:
     * checks its command and returns its body.
     */
    private ByteBuffer relayReceives(int cmd, long millis) throws IOException {
        DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
        for (long waited = 0; ; waited += 20) {
            try {
                relay.receive(p);
                break;
            } catch (SocketTimeoutException e) {
                if (waited >= millis) {
                    throw e;
                }
                LobbyHost.idle(10);
            }
        }
        client = p.getSocketAddress();
        ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
        assertEquals(p.getLength(), b.getShort());
        assertEquals(cmd, b.getShort());
        return b.slice();
    }

    private void relaySends(int cmd, byte[] body) throws IOException {
        ByteBuffer p = ByteBuffer.allocate(body.length + 4);
        p.putShort((short) (body.length + 4)).putShort((short) cmd).put(body);
        relay.send(new DatagramPacket(p.array(), p.capacity(), client));
    }

    private static byte[] crc(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return ByteBuffer.allocate(4).putInt((int) c.getValue()).array();
    }

    @Test
    public void roomDataGoesThroughTheRelayWithinTheUploadLimit() throws Exception {
        host.login(1001);
        SdkCore.getInstance().getRtvState().setLoggedIn(true);
        host.createRoom(77);
        receive(2430, 77, "[2002,\"{}\"]");

        // UDP login: the node server hands out a key and the relay's address
        ByteBuffer info = awaitSent(0xa01);
        assertNotNull(info);
        int clientId = info.getInt();
        receive(0xa01, "secret", "[\"127.0.0.1:" + relay.getLocalPort() + "\"]");
        ByteBuffer auth = relayReceives(1, 5000);
        assertEquals(clientId, auth.getInt());
        assertEquals("secret", str(auth));
        assertEquals(1001, auth.getInt());
        ByteArrayOutputStream ok = new ByteArrayOutputStream();
        new DataOutputStream(ok).writeByte(0);
        new DataOutputStream(ok).writeUTF("127.0.0.1:40000");
        relaySends(1, ok.toByteArray());
        assertTrue(until(() -> UdpService.getInstance().getState() == 2));

        // the game's data to a member
        byte[] payload = "move 1 2".getBytes(StandardCharsets.UTF_8);
        assertTrue(LobbySDK.getDefault().sendData(77, 2002, payload));
        ByteBuffer data = relayReceives(3, 5000);
        assertEquals(2002, data.getInt());
        data.getInt();
        int seq = data.getInt();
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
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(in);
        out.writeInt(2002);
        out.writeInt(1);
        out.writeInt(0);
        out.writeInt(reply.length);
        out.writeShort(reply.length);
        out.write(reply);
        out.write(new byte[4]);
        relaySends(3, in.toByteArray());
        byte[] good = in.toByteArray();
        System.arraycopy(crc(reply), 0, good, good.length - 4, 4);
        relaySends(3, good);
        assertTrue(until(() -> !received.isEmpty()));
        UdpDataResponse got = (UdpDataResponse) received.get(0);
        assertEquals(2002, got.getSenderUid());
        assertArrayEquals(reply, got.getData());

        // the node server sets an upload limit of 100 bytes a second; it applies 6 s after entering
        receive(2369, "{\"UdpUploadLimit\":100}");
        LobbyHost.idle(6000);
        byte[] fifty = new byte[50];
        assertTrue(LobbySDK.getDefault().sendData(77, 2002, fifty));
        assertTrue(LobbySDK.getDefault().sendData(77, 2002, fifty));   // 2 x (50 + 24) > 100: dropped
        assertEquals(50, skipTo(relayReceives(3, 5000)));
        try {
            relayReceives(3, 300);
            throw new AssertionError("the second packet went over the limit");
        } catch (SocketTimeoutException expected) {
        }

        // leaving reports the room's traffic to the node server
        LobbyHost.drain();
        LobbySDK.getDefault().exitLobby(77);
        ByteBuffer leave = awaitSent(2431);
        receive(2431, 77, (byte) 0, (byte) 0);
        ByteBuffer report = awaitSent(2441);
        assertNotNull(report);
        JSONObject stats = new JSONObject(str(report)).getJSONObject("strStatisticInfo");
        assertEquals(77, stats.getInt("LobbyId"));
        assertTrue(stats.getLong("TotalSendSize") >= payload.length + 50);
        assertNull(leave == null ? "no leave" : null);
        // and ends UDP: no relogin follows
        assertEquals(0, UdpService.getInstance().getState());
        LobbyHost.idle(6000);
        assertNull(LobbyHost.sent(0xa01));
    }

    /** Skips target, time and seq of an outgoing data packet and returns its payload length. */
    private static int skipTo(ByteBuffer data) {
        data.getInt();
        data.getInt();
        data.getInt();
        return data.getShort();
    }
}
