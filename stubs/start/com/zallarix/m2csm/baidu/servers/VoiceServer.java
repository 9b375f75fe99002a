package com.zallarix.m2csm.baidu.servers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the voice server, which can't be had here: TCP on 127.0.0.1, frames of u16 length
 * | u16 command (big-endian). Connect 0x100 hands out a key, login 0x101 checks the account's
 * password against the account table, heartbeat 0x102 is echoed, and a logged-in player's call
 * 0x110 gets its room's voice channel (one per room) with this server as the voice address.
 */
final class VoiceServer {
    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Integer> channels = new ConcurrentHashMap<>();
    private ServerSocket socket;

    VoiceServer(Accounts accounts) {
        this.accounts = accounts;
    }

    int port() {
        return socket.getLocalPort();
    }

    void start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket link = socket.accept();
                    Thread serve = new Thread(() -> serve(link), "voice-link");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "voice-server");
        accept.setDaemon(true);
        accept.start();
    }

    void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private void serve(Socket link) {
        Accounts.Account player = null;
        try (Socket s = link) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = in.readUnsignedShort();
                int cmd = in.readUnsignedShort();
                byte[] body = new byte[length - 4];
                in.readFully(body);
                DataInputStream req = new DataInputStream(new ByteArrayInputStream(body));
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                DataOutputStream r = new DataOutputStream(reply);
                if (cmd == 0x100) {
                    writeString(r, String.format("%016x", random.nextLong()));
                    r.writeInt(req.readInt());
                } else if (cmd == 0x101) {
                    String name = readString(req);
                    String password = readString(req);
                    req.readByte();
                    readString(req);
                    r.writeInt(req.readInt());
                    player = accounts.check(name, password);
                    r.writeShort(player == null ? 1 : 0);
                    writeString(r, player == null ? "wrong account or password" : "");
                    if (player != null) {
                        r.writeInt(player.zmId);
                    }
                } else if (cmd == 0x102) {
                    r.writeInt(req.readInt());
                    r.writeInt(0);
                } else if (cmd == 0x110) {
                    byte type = req.readByte();
                    int gameId = req.readInt();
                    int gameServerId = req.readInt();
                    int room = req.readInt();
                    int extra = req.readInt();
                    r.writeByte(type);
                    r.writeInt(gameId);
                    r.writeInt(gameServerId);
                    r.writeInt(room);
                    r.writeInt(extra);
                    r.writeByte(player == null ? 1 : 0);
                    if (player != null) {
                        r.writeInt(channels.computeIfAbsent(room, k -> channels.size() + 1));
                        writeString(r, String.format("%08x", random.nextInt()));
                        r.writeInt(30);
                        writeString(r, Integer.toHexString(player.zmId ^ room));
                        r.writeInt(1);
                        r.writeInt(1);
                        writeString(r, "[[\"127.0.0.1\"," + port() + "]]");
                        r.writeShort(0);
                        writeString(r, "");
                    }
                } else {
                    continue;
                }
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                DataOutputStream f = new DataOutputStream(frame);
                f.writeShort(reply.size() + 4);
                f.writeShort(cmd);
                reply.writeTo(f);
                s.getOutputStream().write(frame.toByteArray());
                s.getOutputStream().flush();
            }
        } catch (IOException e) {
            // the client closed the link
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
    }
}
