package com.zallarix.m2csm.baidu.servers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's UDP relay, which can't be had here: on 127.0.0.1, packets of a u16 length
 * (header included) and a u16 command. A client authenticates (1) with the secret the node server
 * handed it (0xa01), keeps a heartbeat (2), and its data (3) is forwarded to the member of its room it
 * names, tagged with the sender.
 */
final class UdpRelay {
    private final NodeServer node;
    private DatagramSocket socket;
    /** "clientId/uid" to the secret handed out for it. */
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** uid to the address it authenticated from. */
    private final Map<Integer, SocketAddress> members = new ConcurrentHashMap<>();

    UdpRelay(NodeServer node) {
        this.node = node;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** A new secret for this client and account, which the auth must bring. */
    String secretFor(int clientId, int uid) {
        byte[] b = new byte[8];
        new SecureRandom().nextBytes(b);
        String secret = java.util.HexFormat.of().formatHex(b);
        secrets.put(clientId + "/" + uid, secret);
        return secret;
    }

    void start() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        NodeServer.daemon(() -> {
            DatagramPacket p = new DatagramPacket(new byte[65536], 65536);
            while (!socket.isClosed()) {
                try {
                    socket.receive(p);
                    answer(ByteBuffer.wrap(p.getData(), 0, p.getLength()), p.getSocketAddress());
                } catch (IOException | RuntimeException e) {
                    // A closed socket ends the loop; a packet it can't read is dropped.
                }
            }
        });
    }

    void close() {
        if (socket != null) {
            socket.close();
        }
    }

    private static String str(ByteBuffer b) {
        byte[] s = new byte[b.getShort() & 0xffff];
        b.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    private void answer(ByteBuffer in, SocketAddress from) throws IOException {
        in.getShort();
        int cmd = in.getShort();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        switch (cmd) {
            case 1: {
                int clientId = in.getInt();
                String secret = str(in);
                int uid = in.getInt();
                if (secret.equals(secrets.get(clientId + "/" + uid))) {
                    members.put(uid, from);
                    InetSocketAddress a = (InetSocketAddress) from;
                    out.writeByte(0);
                    out.writeUTF(a.getAddress().getHostAddress() + ":" + a.getPort());
                } else {
                    out.writeByte(1);
                }
                break;
            }
            case 2:
                out.writeByte(members.containsValue(from) ? 0 : 1);
                break;
            case 3: {
                int to = in.getInt();
                int time = in.getInt();
                int seq = in.getInt();
                byte[] data = new byte[in.getShort() & 0xffff];
                in.get(data);
                byte[] crc = new byte[4];
                in.get(crc);
                Integer sender = senderOf(from);
                SocketAddress target = members.get(to);
                if (sender == null || target == null || !node.lobby.together(sender, to)) {
                    return;
                }
                out.writeInt(sender);
                out.writeInt(seq);
                out.writeInt(time);
                out.writeInt(data.length);
                out.writeShort(data.length);
                out.write(data);
                out.write(crc);
                send(cmd, body.toByteArray(), target);
                return;
            }
            default:
                return;
        }
        send(cmd, body.toByteArray(), from);
    }

    private Integer senderOf(SocketAddress from) {
        for (Map.Entry<Integer, SocketAddress> e : members.entrySet()) {
            if (e.getValue().equals(from)) {
                return e.getKey();
            }
        }
        return null;
    }

    private void send(int cmd, byte[] body, SocketAddress to) throws IOException {
        ByteBuffer p = ByteBuffer.allocate(body.length + 4);
        p.putShort((short) (body.length + 4)).putShort((short) cmd).put(body);
        socket.send(new DatagramPacket(p.array(), p.capacity(), to));
    }
}
