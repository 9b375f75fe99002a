package com.zallarix.m2csm.baidu.servers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the game's node server, which can't be had here: TCP on 127.0.0.1, frames of a u16
 * length (header included) and a u16 command, big-endian, the body as the SDK's protocol classes write
 * and read it (the SDK's packet cipher is an identity here). Each link gets a key (0x10), logs in
 * (0x11, its reply naming the functions switched on and whether the account is on trial, or 0x14
 * trading an account's password for its credentials) against the shared account table,
 * is told its cloud auto-sync list (522) and that the login is over (0x230) and keeps its heartbeat
 * (0x12); once in, it binds a guest to a ZM account (0x13), asks the activation state (0x21), achievements (0xa30/0xa31), the bind-phone status and binding (2437), the FAQ and forum addresses
 * (0x20/0x24, pages of the web part), the OSS token (0x23, naming {@link OssServer}), the cloud
 * auto-sync list (0x44a) and the relay's auth info (0xa01, naming {@link UdpRelay}, whose upload limit it
 * sets by 2369); rooms and friends
 * are {@link Lobby}'s. Everything is kept in memory.
 */
public final class NodeServer {
    /** One client's connection, and the account it logged in with. */
    final class Link {
        final Socket socket;
        volatile Accounts.Account account;

        Link(Socket socket) {
            this.socket = socket;
        }

        int uid() {
            return account == null ? 0 : account.zmId;
        }

        void send(int cmd, Body body) throws IOException {
            byte[] frame = frame(cmd, body);
            synchronized (this) {
                OutputStream o = socket.getOutputStream();
                o.write(frame);
                o.flush();
            }
        }
    }

    /** A frame's body being written. */
    static final class Body {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Body b(int v) throws IOException {
            out.writeByte(v);
            return this;
        }

        Body s(int v) throws IOException {
            out.writeShort(v);
            return this;
        }

        Body i(int v) throws IOException {
            out.writeInt(v);
            return this;
        }

        Body str(String v) throws IOException {
            byte[] b = v.getBytes(StandardCharsets.UTF_8);
            out.writeShort(b.length);
            out.write(b);
            return this;
        }
    }

    /** A frame as it goes on the wire: u16 length (header included), u16 command, the body. */
    static byte[] frame(int cmd, Body body) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frame);
        out.writeShort(body.bytes.size() + 4);
        out.writeShort(cmd);
        body.bytes.writeTo(out);
        return frame.toByteArray();
    }

    /** The next frame read from a link, as from the account with this uid. */
    static Frame read(DataInputStream in, int uid) throws IOException {
        int length = in.readUnsignedShort();
        int cmd = in.readUnsignedShort();
        byte[] body = new byte[length - 4];
        in.readFully(body);
        return new Frame(uid, cmd, body);
    }

    static String str(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** The functions the login switches on, those the float menu listens to (FuncControlCenter). */
    private static final JSONArray FUNCTIONS = new JSONArray(List.of("acc", "fri", "arc", "hlp", "mor", "frm", "sha", "ach", "lty"));

    private final GameServers servers;
    public final Lobby lobby = new Lobby(this);
    private final UdpRelay relay = new UdpRelay(this);
    private final OssServer oss = new OssServer();
    private ServerSocket socket;
    final List<Link> links = new CopyOnWriteArrayList<>();
    /** The accounts that have logged in here, by uid. */
    final Map<Integer, Accounts.Account> byUid = new ConcurrentHashMap<>();
    /** Accounts whose login grants the reservation gift. */
    public final Set<String> reservations = ConcurrentHashMap.newKeySet();
    /** The update info a refused login hands on, or null. */
    public volatile String updateInfo;
    /** Every frame received, in order. */
    public final List<Frame> received = new CopyOnWriteArrayList<>();
    /** "account/password" of every login (0x11) received, in order. */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    private final String faqKey = java.util.HexFormat.of().formatHex(new SecureRandom().generateSeed(8));
    /** The bind-phone code last sent to each phone (2437), what its SMS or voice call tells the player. */
    public final Map<String, Integer> phoneCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Per account, the achievements set and their values. */
    private final Map<String, Map<String, Integer>> achievements = new ConcurrentHashMap<>();
    /** Per account, the cloud auto-sync list ("337"). */
    private final Map<String, String> autoSync = new ConcurrentHashMap<>();
    /** Per guest (device) account, the ZM account it is bound to (0x13). */
    private final Map<String, Accounts.Account> bound = new ConcurrentHashMap<>();

    /** A frame received: the uid of the link's account (0 before its login), the command and the body. */
    public static final class Frame {
        public final int uid;
        public final int cmd;
        final byte[] body;

        Frame(int uid, int cmd, byte[] body) {
            this.uid = uid;
            this.cmd = cmd;
            this.body = body;
        }

        public ByteBuffer body() {
            return ByteBuffer.wrap(body);
        }
    }

    NodeServer(GameServers servers) {
        this.servers = servers;
    }

    /** The TCP port of the node server, which the login server's check_login hands out. */
    public int port() {
        return socket.getLocalPort();
    }

    /** The OSS part, whose address the token reply names. */
    public OssServer oss() {
        return oss;
    }

    void start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        relay.start();
        oss.start();
        accept(socket, s -> {
            Link link = new Link(s);
            links.add(link);
            serve(link);
        });
    }

    /** Serves each link the socket accepts on a thread of its own, until the socket is closed. */
    static void accept(ServerSocket socket, Consumer<Socket> serve) {
        daemon(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket link = socket.accept();
                    daemon(() -> serve.accept(link));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "game-servers");
        t.setDaemon(true);
        t.start();
    }

    void pointSdkAtIt() {
        // The node server, OSS and relay are reached at the addresses that replies hand over.
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        dropLinks();
        relay.close();
        oss.close();
    }

    /** Closes every client's link, as a server that goes away for a moment. */
    public void dropLinks() {
        for (Link link : links) {
            try {
                link.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Link link) {
        try (Socket s = link.socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                Frame frame = read(in, link.uid());
                received.add(frame);
                try {
                    answer(link, frame.cmd, new DataInputStream(new ByteArrayInputStream(frame.body)));
                } catch (JSONException | IOException e) {
                    // A body the server can't read is dropped, as a server would.
                }
            }
        } catch (IOException e) {
            // The client closed the link.
        } finally {
            // Its account stays in its rooms: it may come back (2443).
            links.remove(link);
        }
    }

    private void answer(Link link, int cmd, DataInputStream in) throws IOException, JSONException {
        Accounts.Account me = link.account;
        switch (cmd) {
            case 0x10:
                byte[] key = new byte[4];
                new SecureRandom().nextBytes(key);
                StringBuilder hex = new StringBuilder();
                for (byte b : key) {
                    hex.append(String.format("%02x", b));
                }
                link.send(cmd, new Body().str(hex.toString()).i(now()));
                return;
            case 0x11:
                login(link, in);
                return;
            case 0x14: {
                // The SDK's login page sends the password Base64-encoded; 1 is its "wrong account or password".
                int seq = in.readInt();
                in.readShort();
                String name = str(in);
                Accounts.Account account = servers.accounts.check(name, LoginServer.decode(str(in)));
                link.send(cmd, account == null ? new Body().i(seq).s(1).str("wrong account or password")
                        : new Body().i(seq).s(0).str(account.name).str(account.password));
                return;
            }
            case 0x12:
                link.send(cmd, new Body().i(in.readInt()).i(now()));
                return;
            default:
                break;
        }
        if (me == null) {
            return;   // only a logged-in link is answered further
        }
        switch (cmd) {
            case 0x13: {
                // The ZM account's password comes Base64-encoded; 1 is the SDK's "account or password error".
                int seq = in.readInt();
                in.readShort();
                Accounts.Account zm = servers.accounts.check(str(in), LoginServer.decode(str(in)));
                if (zm == null) {
                    link.send(cmd, new Body().i(seq).s(1).str(""));
                } else {
                    bound.put(me.name, zm);
                    link.send(cmd, new Body().i(seq).s(0));
                }
                return;
            }
            case 0x21: {
                int seq = in.readInt();
                int game = in.readShort();
                String product = str(in);
                link.send(cmd, new Body().b(0).i(seq).s(game).str(product).b(0).b(me.paid ? 1 : 0).i(me.mobileId));
                return;
            }
            case 0xa30: {
                int seq = in.readInt();
                in.readInt();
                JSONObject set = new JSONObject(str(in));
                Map<String, Integer> mine = achievements.computeIfAbsent(me.name, n -> new ConcurrentHashMap<>());
                JSONArray ids = new JSONArray();
                for (java.util.Iterator<String> it = set.keys(); it.hasNext(); ) {
                    String name = it.next();
                    int value = Math.max(set.getInt(name), mine.getOrDefault(name, 0));
                    mine.put(name, value);
                    ids.put(achievement(name, value));
                }
                link.send(cmd, new Body().i(seq).b(0).str(ids.toString()));
                return;
            }
            case 0xa31: {
                int game = in.readInt();
                JSONArray list = new JSONArray();
                achievements.getOrDefault(me.name, Map.of()).forEach((name, value) -> {
                    try {
                        list.put(achievement(name, value));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
                link.send(cmd, new Body().i(game).str(list.toString()));
                return;
            }
            case 2437: {
                // 0 the bound phone (masked), 1 a code sent to a phone, 2 the code checked: the phone bound.
                int opt = in.readByte();
                JSONObject data = new JSONObject(str(in));
                String phone = data.optString("phone");
                if (opt == 0) {
                    String bound = me.phone;
                    link.send(cmd, new Body().b(0).s(0).str(bound == null ? "" : bound.substring(0, 3) + "****" + bound.substring(7)));
                } else if (!phone.matches("1\\d{10}")) {
                    link.send(cmd, new Body().b(opt).s(10701).str(""));   // "please input a correct cellphone"
                } else if (opt == 1) {
                    int code = 100000 + random.nextInt(900000);
                    phoneCodes.put(phone, code);
                    System.out.println("[servers] " + (data.optInt("mode") == 3 ? "voice call" : "SMS") + " to " + phone + ": code " + code);
                    link.send(cmd, new Body().b(1).s(0).str(""));
                } else if (opt == 2) {
                    boolean right = phoneCodes.remove(phone, data.optInt("code", -1));
                    if (right) {
                        me.phone = phone;
                    }
                    link.send(cmd, new Body().b(2).s(right ? 0 : 10101).str(""));   // 10101: "wrong verify code"
                }
                return;
            }
            case 0x20: {
                int game = in.readShort();
                int opt = in.readByte();
                if (opt == 0) {
                    // The FAQ pages' addresses and the key the game signs its player's info with.
                    link.send(cmd, new Body().s(game).b(0).str(new JSONArray().put(servers.web.host() + "/faq").toString())
                            .str(faqKey));
                } else if (opt == 1) {
                    link.send(cmd, new Body().s(game).b(1).b(lobby.faqRedDot(me.zmId, game)));   // an unread answer or not
                }
                return;
            }
            case 0x24: {
                int seq = in.readInt();
                link.send(cmd, new Body().i(seq).b(in.readByte()).b(0).str(servers.web.host() + "/forum?uid=" + me.zmId));
                return;
            }
            case 0x23:
                link.send(cmd, new Body().i(in.readInt()).b(0).str(oss.credentials().toString()));
                return;
            case 0x44a: {
                JSONObject asked = new JSONObject(str(in));
                if (asked.has("337")) {
                    autoSync.put(me.name, asked.getString("337"));
                }
                link.send(cmd, new Body().str(new JSONObject().put("337", autoSync.getOrDefault(me.name, "")).toString()));
                return;
            }
            case 0xa01:
                link.send(cmd, new Body().str(relay.secretFor(in.readInt(), me.zmId))
                        .str(new JSONArray().put("127.0.0.1:" + relay.port()).toString()));
                return;
            default:
                lobby.answer(link, cmd, in);
        }
    }

    private static JSONObject achievement(String name, int value) throws JSONException {
        return new JSONObject().put("achieve_name", name).put("display_name", name).put("desc", "")
                .put("icon", "").put("achieved", value >= 100 ? 1 : 0);
    }

    /** 0x11: the account and password checked against the table; the reply, then the auto-sync list and the login-finish pushes. */
    private void login(Link link, DataInputStream in) throws IOException, JSONException {
        int seq = in.readInt();
        in.readShort();
        String name = str(in);
        String password = str(in);
        logins.add(name + "/" + password);
        Accounts.Account account = servers.accounts.check(name, password);
        if (account == null) {
            // 1 is the SDK's "account or password error", on which an auto login asks for the password again.
            JSONObject info = updateInfo == null ? new JSONObject() : new JSONObject().put("update_info", updateInfo);
            link.send(0x11, new Body().i(seq).s(1).str("wrong account or password").str(info.toString()));
            return;
        }
        // A guest bound to a ZM account (0x13) logs in as that account, keeping its own mobile id.
        int mobileId = account.mobileId;
        account = bound.getOrDefault(name, account);
        link.account = account;
        byUid.put(account.zmId, account);
        JSONObject extra = new JSONObject().put("WXAppID", "").put("reservation_gift", reservations.contains(name) ? 1 : 0)
                .put("function_list", FUNCTIONS).put("test_play_flag", account.trial ? 1 : 0);
        // A device's own account (name@mobile, as a guest's) is bound to no ZM account: its ZM name is empty.
        String zmName = account.name.endsWith("@mobile") ? "" : account.name;
        link.send(0x11, new Body().i(seq).s(0).i(mobileId).i(account.zmId).str(zmName).str(extra.toString()));
        lobby.sendFriends(link);
        link.send(522, new Body().str(new JSONObject().put("337", autoSync.getOrDefault(account.name, "")).toString()));
        link.send(0x230, new Body());
    }

    /** Sets the relay's upload limit (bytes a second) of every member, telling those logged in (2369). */
    public void setUdpUploadLimit(int bytes) throws IOException, JSONException {
        for (Link link : links) {
            if (link.account != null) {
                link.send(2369, new Body().str(new JSONObject().put("UdpUploadLimit", bytes).toString()));
            }
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The link the account with this uid is logged in on, or null. */
    Link linkOf(int uid) {
        for (Link link : links) {
            if (link.uid() == uid) {
                return link;
            }
        }
        return null;
    }
}
