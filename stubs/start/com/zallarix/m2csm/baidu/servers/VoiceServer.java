package com.zallarix.m2csm.baidu.servers;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
        NodeServer.accept(socket, this::serve);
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
                NodeServer.Frame frame = NodeServer.read(in, 0);
                int cmd = frame.cmd;
                DataInputStream req = new DataInputStream(new ByteArrayInputStream(frame.body));
                NodeServer.Body reply = new NodeServer.Body();
                DataOutputStream r = reply.out;
                if (cmd == 0x100) {
                    reply.str(String.format("%016x", random.nextLong()));
                    r.writeInt(req.readInt());
                } else if (cmd == 0x101) {
                    String name = NodeServer.str(req);
                    String password = NodeServer.str(req);
                    req.readByte();
                    NodeServer.str(req);
                    r.writeInt(req.readInt());
                    player = accounts.check(name, password);
                    r.writeShort(player == null ? 1 : 0);
                    reply.str(player == null ? "wrong account or password" : "");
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
                        reply.str(String.format("%08x", random.nextInt()));
                        r.writeInt(30);
                        reply.str(Integer.toHexString(player.zmId ^ room));
                        r.writeInt(1);
                        r.writeInt(1);
                        reply.str("[[\"127.0.0.1\"," + port() + "]]");
                        r.writeShort(0);
                        reply.str("");
                    }
                } else {
                    continue;
                }
                s.getOutputStream().write(NodeServer.frame(cmd, reply));
                s.getOutputStream().flush();
            }
        } catch (IOException e) {
            // the client closed the link
        }
    }
}
