package com.zallarix.zmgamesdk.lobby;

import static org.junit.Assert.assertEquals;

import com.zallarix.m2csm.baidu.servers.GameServers;

import org.json.JSONArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Another player on the game servers' stand-in, a plain client of its node server (and relay): logged
 * in with an account of its own, it sends frames as fields and collects what the server sends it.
 */
public final class OtherPlayer implements AutoCloseable {
    /** A member's data as the SDK writes it into a room (its name and head). */
    public static final String MEMBER_DATA = "{\"ZMGAccountSystemNickKey\":\"other\",\"ZMGAccountSystemIconIdKey\":\"0\","
            + "\"ZMGAccountSystemIconUrlKey\":\"\"}";
    public final int uid;
    private final Socket node;
    private final List<ByteBuffer> frames = Collections.synchronizedList(new ArrayList<>());
    private DatagramSocket udp;
    private int udpSeq;

    public OtherPlayer(GameServers servers, String name) throws Exception {
        servers.accounts.add(name, "pw");
        node = new Socket(InetAddress.getLoopbackAddress(), servers.node.port());
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(node.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readUnsignedShort() - 2];
                    in.readFully(frame);
                    frames.add(ByteBuffer.wrap(frame));
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        send(0x10, (byte) 1, (byte) 26);
        await(0x10);
        send(0x11, 1, (short) 0, name, "pw", "", (byte) 6, "1", "", "{}");
        ByteBuffer login = await(0x11);
        login.getInt();
        assertEquals(0, login.getShort());
        login.getInt();
        uid = login.getInt();
    }

    /** A frame with these fields, written as LobbyHost.body writes them. */
    public void send(int cmd, Object... fields) throws IOException {
        byte[] body = LobbyHost.body(fields);
        DataOutputStream out = new DataOutputStream(node.getOutputStream());
        out.writeShort(body.length + 4);
        out.writeShort(cmd);
        out.write(body);
        out.flush();
    }

    /** The body of the next frame with this command the server sent, waiting up to 5 s (the main looper running). */
    public ByteBuffer await(int cmd) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            synchronized (frames) {
                for (ByteBuffer f : frames) {
                    if ((f.getShort(0) & 0xffff) == cmd) {
                        frames.remove(f);
                        f.position(2);
                        return f.slice();
                    }
                }
            }
            LobbyHost.idle(10);
            Thread.sleep(10);
        }
        throw new AssertionError("no frame " + cmd);
    }

    /** Creates a room for 4 (2423) with this name, as its host, and returns its id. */
    public int createRoom(String name) throws IOException, InterruptedException {
        send(2423, name, (byte) 3, (short) 4, "", "{}", MEMBER_DATA);
        ByteBuffer created = await(2423);
        created.get();
        return created.getInt();
    }

    /** Logs in to the relay the node server names, with the secret it hands out. */
    public void relayLogin() throws Exception {
        send(0xa01, 7);
        ByteBuffer info = await(0xa01);
        String secret = LobbyHost.str(info);
        String[] relay = new JSONArray(LobbyHost.str(info)).getString(0).split(":");
        udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        udp.setSoTimeout(5000);
        udp.connect(new InetSocketAddress(relay[0], Integer.parseInt(relay[1])));
        relaySend(1, LobbyHost.body(7, secret, uid, "", 0));
        ByteBuffer auth = relayReceive(1);
        assertEquals(0, auth.get());
    }

    private void relaySend(int cmd, byte[] body) throws IOException {
        ByteBuffer p = ByteBuffer.allocate(body.length + 4);
        p.putShort((short) (body.length + 4)).putShort((short) cmd).put(body);
        udp.send(new DatagramPacket(p.array(), p.capacity()));
    }

    /** Room data to a member, through the relay; a damaged one has a wrong check sum. */
    public void relaySendData(int to, byte[] data, boolean damaged) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(data);
        ByteBuffer body = ByteBuffer.allocate(14 + data.length + 4);
        body.putInt(to).putInt(0).putInt(++udpSeq).putShort((short) data.length).put(data)
                .putInt(damaged ? 0 : (int) crc.getValue());
        relaySend(3, body.array());
    }

    /** The body of the next packet with this command the relay sent, within 5 s. */
    public ByteBuffer relayReceive(int cmd) throws IOException {
        return relayReceive(cmd, 5000);
    }

    /** As relayReceive(cmd), within the given time (SocketTimeoutException when none came). */
    public ByteBuffer relayReceive(int cmd, int millis) throws IOException {
        udp.setSoTimeout(millis);
        while (true) {
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            udp.receive(p);
            ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
            b.getShort();
            if (b.getShort() == cmd) {
                return b.slice();
            }
        }
    }

    @Override
    public void close() throws IOException {
        node.close();
        if (udp != null) {
            udp.close();
        }
    }
}
