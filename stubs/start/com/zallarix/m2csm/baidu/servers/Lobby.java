package com.zallarix.m2csm.baidu.servers;

import static com.zallarix.m2csm.baidu.servers.NodeServer.str;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's lobby and friend services on the node server, which can't be had here:
 * rooms (search 2436, create 2423, enter 2429, leave and kick 2431, invite 2428, reconnect 2443, the
 * members told of who comes and goes by 2430 and 2432, one who comes of those there by 2430, a kicked
 * one of its kick by 2432) and friends (the list 0x271 pushed at login and the details 0x280, search
 * 1105, add 1106 with the other side told by 1107, the answer 1115, a nickname given by the server
 * 1039 sub 1 or taken by the player 1039 sub 2) and messages between players (1040, acknowledged by
 * 0x428) and to a room's members (0x982, acknowledged by 0x983), the voice messages' file addresses
 * (0x41C to a player, 0x982 sub 2 to a room's members), and the FAQ's red dot (0x20 opt 1, the
 * customer service's answer unread), kept in memory.
 */
public final class Lobby {
    static final class Room {
        final int id;
        final String name;
        final int type;
        final int max;
        final String password;
        final String gameData;
        final int creator;
        final int created = NodeServer.now();
        /** uid to member data, in order of entry. */
        final Map<Integer, String> members = new LinkedHashMap<>();

        Room(int id, String name, int type, int max, String password, String gameData, int creator) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.max = max;
            this.password = password;
            this.gameData = gameData;
            this.creator = creator;
        }
    }

    private final NodeServer node;
    final Map<Integer, Room> rooms = new ConcurrentSkipListMap<>();
    private final AtomicInteger nextRoom = new AtomicInteger(1);
    private final AtomicInteger lastMessage = new AtomicInteger();
    /** Per player, the game it asks the FAQ for, and whether an answer waits unread. */
    private final Map<Integer, Integer> faqGames = new ConcurrentHashMap<>();
    private final Set<Integer> faqUnread = ConcurrentHashMap.newKeySet();
    /** uid to the uids of its friends. */
    final Map<Integer, Set<Integer>> friends = new ConcurrentHashMap<>();
    /** uid to the uids that asked to be its friends. */
    private final Map<Integer, Set<Integer>> asked = new ConcurrentHashMap<>();

    Lobby(NodeServer node) {
        this.node = node;
    }

    synchronized void answer(NodeServer.Link link, int cmd, DataInputStream in) throws IOException, JSONException {
        int me = link.uid();
        switch (cmd) {
            case 2423: {
                String name = str(in);
                int type = in.readByte();
                int max = in.readShort();
                String password = str(in);
                String gameData = str(in);
                String memberData = str(in);
                leaveAll(me);
                Room room = new Room(nextRoom.getAndIncrement(), name, type, max, password, gameData, me);
                room.members.put(me, memberData);
                rooms.put(room.id, room);
                link.send(cmd, new NodeServer.Body().b(0).i(room.id));
                return;
            }
            case 2429: {
                int id = in.readInt();
                String password = str(in);
                String memberData = str(in);
                Room room = rooms.get(id);
                String refused = room == null ? "no such room"
                        : !room.password.isEmpty() && !room.password.equals(password) ? "wrong password"
                        : room.members.size() >= room.max && !room.members.containsKey(me) ? "full" : null;
                if (refused != null) {
                    link.send(cmd, new NodeServer.Body().i(id).b(room == null ? 1 : refused.equals("full") ? 3 : 2).str(refused));
                    return;
                }
                if (!room.members.containsKey(me)) {
                    leaveAll(me);
                }
                room.members.put(me, memberData);
                link.send(cmd, new NodeServer.Body().i(id).b(0));
                // The reply names no members: the one who comes is told of those already there as of
                // any who come (2430), which gives the SDK their data and names.
                for (Map.Entry<Integer, String> member : room.members.entrySet()) {
                    if (member.getKey() != me) {
                        link.send(2430, new NodeServer.Body().i(id)
                                .str(new JSONArray().put(member.getKey()).put(member.getValue()).toString()));
                    }
                }
                tell(room, me, 2430, new NodeServer.Body().i(id).str(new JSONArray().put(me).put(memberData).toString()));
                return;
            }
            case 2431: {
                int id = in.readInt();
                int sub = in.readByte();
                int kicked = in.readInt();
                Room room = rooms.get(id);
                NodeServer.Body reply = new NodeServer.Body().i(id).b(sub);
                if (sub == 1) {
                    reply.i(kicked);
                }
                int gone = sub == 1 ? kicked : me;
                String refused = room == null || !room.members.containsKey(gone) ? "not in the room"
                        : sub == 1 && room.creator != me ? "only the host kicks" : null;
                if (refused != null) {
                    link.send(cmd, reply.b(1).str(refused));
                    return;
                }
                link.send(cmd, reply.b(0));
                remove(room, gone, sub == 1 ? me : 0);
                return;
            }
            case 2436: {
                int num = in.readShort();
                String asked = str(in);
                JSONObject wanted = new JSONObject(asked);
                List<Room> found = new ArrayList<>();
                for (Room room : rooms.values()) {
                    if (found.size() < num && matches(new JSONObject(room.gameData), wanted)) {
                        found.add(room);
                    }
                }
                link.send(cmd, new NodeServer.Body().b(1).s(num).str(asked).s(found.size()));
                NodeServer.Body list = new NodeServer.Body().b(2).s(found.size());
                for (Room room : found) {
                    list.i(room.id).str(room.name).i(room.creator).i(room.created).b(room.type).s(room.max)
                            .s(room.members.size()).str(room.gameData).str(room.members.getOrDefault(room.creator, "{}"));
                }
                link.send(cmd, list);
                link.send(cmd, new NodeServer.Body().b(100));
                return;
            }
            case 2428: {
                int id = in.readInt();
                int sub = in.readByte();
                List<Integer> to = new ArrayList<>();
                if (sub == 1) {
                    for (int n = in.readShort(); n > 0; n--) {
                        to.add(in.readInt());
                    }
                } else {
                    to.addAll(friends.getOrDefault(me, Set.of()));
                }
                Room room = rooms.get(id);
                if (room == null || !room.members.containsKey(me)) {
                    return;
                }
                for (int uid : to) {
                    NodeServer.Link other = node.linkOf(uid);
                    if (other != null) {
                        other.send(cmd, new NodeServer.Body().i(me).str(room.members.get(me)).i(id).str(room.name)
                                .s(room.max).s(room.members.size()).str(room.gameData));
                    }
                }
                return;
            }
            case 2443: {
                int id = in.readInt();
                Room room = rooms.get(id);
                NodeServer.Body reply = new NodeServer.Body().i(id).i(me).b(0);
                link.send(cmd, room != null && room.members.containsKey(me) ? reply.b(0) : reply.b(1).str("not in the room"));
                return;
            }
            case 1105: {
                String wanted = str(in);
                in.readShort();
                in.readByte();
                int seq = in.readInt();
                JSONArray page = new JSONArray();
                for (Accounts.Account a : node.byUid.values()) {
                    if (a.zmId != me && (a.nickname.equals(wanted) || String.valueOf(a.zmId).equals(wanted))) {
                        // The SDK searches by ZM id and finds the player whose entry 2 is the id it asked for.
                        page.put(new JSONArray().put(a.zmId).put(a.name).put(String.valueOf(a.zmId)).put(0).put(0).put(0)
                                .put(0).put(0).put(""));
                    }
                }
                link.send(cmd, new NodeServer.Body().str(page.toString()).s(page.length()).i(seq));
                if (page.length() > 0) {
                    link.send(cmd, new NodeServer.Body().str("[]").s(page.length()).i(seq));
                }
                return;
            }
            case 1106: {
                in.readByte();
                int uid = in.readInt();
                in.readInt();
                String remark = str(in);
                in.readInt();
                in.readByte();
                in.readInt();
                in.readInt();
                int seq = in.readInt();
                Accounts.Account other = node.byUid.get(uid);
                String refused = other == null ? "no such user"
                        : friends.getOrDefault(me, Set.of()).contains(uid) ? "already friends" : null;
                if (refused != null) {
                    link.send(cmd, new NodeServer.Body().b(9).i(uid).i(seq)
                            .str(new JSONObject().put("err_code", 7).put("err_message", refused).toString()));
                    return;
                }
                asked.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet()).add(me);
                link.send(cmd, new NodeServer.Body().b(0).i(uid).i(seq));
                NodeServer.Link to = node.linkOf(uid);
                if (to != null) {
                    Accounts.Account self = link.account;
                    // Flag 1: unread (the SDK files a request with flag 0 as read).
                    to.send(1107, new NodeServer.Body().b(1).i(me).str(self.nickname).str(remark).i(0).s(0).s(0).s(0)
                            .str(new JSONObject().put("nick", self.nickname).put("icon", 0).put("iconfile", "").toString())
                            .b(1).b(0).i(NodeServer.now()));
                }
                return;
            }
            case 1115: {
                // The answer to a request: 0 accepts, 1 refuses (the SDK's request list).
                int uid = in.readInt();
                int result = in.readByte();
                Set<Integer> mine = asked.getOrDefault(me, Set.of());
                if (!mine.remove(uid) || result != 0) {
                    return;
                }
                friends.computeIfAbsent(me, u -> ConcurrentHashMap.newKeySet()).add(uid);
                friends.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet()).add(me);
                NodeServer.Link from = node.linkOf(uid);
                if (from != null) {
                    Accounts.Account self = link.account;
                    from.send(1107, new NodeServer.Body().b(0).i(me).b(0).b(0).s(0).s(0).str(self.nickname).s(0).i(0).b(0).s(0).s(0));
                }
                sendFriends(link);
                return;
            }
            case 1040: {
                // A message to a player (sub 1): forwarded to the player's link, the sender told (0x428).
                in.readByte();
                int to = in.readInt();
                int clientTime = in.readInt();
                String body = str(in);
                Accounts.Account other = node.byUid.get(to);
                if (other == null) {
                    link.send(0x428, new NodeServer.Body().b(1).i(to).i(0).i(clientTime).b(1).str("no such user"));
                    return;
                }
                int id = nextMessage();
                link.send(0x428, new NodeServer.Body().b(1).i(to).i(id).i(clientTime).b(0).i(id).i(id));
                NodeServer.Link toLink = node.linkOf(to);
                if (toLink != null) {
                    toLink.send(cmd, new NodeServer.Body().b(1).i(me).i(id).i(NodeServer.now()).str(body).b(0).i(id)
                            .s(0).b(0).b(0));
                }
                return;
            }
            case 0x982: {
                // A message to the room (sub 1): forwarded to the other members, the sender told (0x983); a
                // voice message's file address (sub 2): forwarded to the other members.
                int sub = in.readByte();
                int id = in.readInt();
                String body = str(in);
                Room room = rooms.get(id);
                if (sub == 2 && room != null && room.members.containsKey(me)) {
                    tell(room, me, cmd, new NodeServer.Body().b(2).i(id).str(body));
                }
                if (sub != 1) {
                    return;
                }
                in.readInt();
                int clientTime = in.readInt();
                if (room == null || !room.members.containsKey(me)) {
                    link.send(0x983, new NodeServer.Body().i(id).i(0).i(clientTime).b(1).str("not in the room"));
                    return;
                }
                int message = nextMessage();
                link.send(0x983, new NodeServer.Body().i(id).i(message).i(clientTime).b(0).i(message));
                tell(room, me, cmd, new NodeServer.Body().b(1).i(id).i(me).i(message).i(NodeServer.now()).str(body).s(0));
                return;
            }
            case 0x41C: {
                // A voice message's file address to a player: forwarded to the player's link, as from this one.
                int type = in.readByte();
                int to = in.readInt();
                String resource = str(in);
                NodeServer.Link toLink = node.linkOf(to);
                if (toLink != null) {
                    toLink.send(cmd, new NodeServer.Body().b(type).i(me).str(resource));
                }
                return;
            }
            case 1039: {
                // Sub 2, the player's new nickname (the SDK's account page): kept in the account table, the result (0 done).
                if (in.readByte() != 2) {
                    return;
                }
                int seq = in.readInt();
                String nickname = str(in);
                link.account.nickname = nickname;
                link.send(cmd, new NodeServer.Body().b(2).i(seq).b(0).str(""));
                return;
            }
            case 0x280: {
                // Details of one friend, or of all (0): [uid, nickname, vip, language, gender, signature].
                int uid = in.readInt();
                List<JSONArray> found = new ArrayList<>();
                for (int friend : friends.getOrDefault(me, Set.of())) {
                    Accounts.Account a = node.byUid.get(friend);
                    if (a != null && (uid == 0 || uid == friend)) {
                        found.add(new JSONArray().put(friend).put(a.nickname).put(0).put("").put("").put(""));
                    }
                }
                NodeServer.Body reply = new NodeServer.Body().s(found.size());
                for (JSONArray detail : found) {
                    reply.str(detail.toString());
                }
                link.send(cmd, reply);
                return;
            }
            default:
                // Other commands are not served by this stand-in.
        }
    }

    private static boolean matches(JSONObject data, JSONObject wanted) throws JSONException {
        for (Iterator<String> it = wanted.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!wanted.get(key).toString().equals(data.opt(key) == null ? null : data.get(key).toString())) {
                return false;
            }
        }
        return true;
    }

    /** Tells the other members of the room. */
    private void tell(Room room, int except, int cmd, NodeServer.Body body) throws IOException {
        for (int uid : room.members.keySet()) {
            NodeServer.Link other = uid == except ? null : node.linkOf(uid);
            if (other != null) {
                other.send(cmd, body);
            }
        }
    }

    private void remove(Room room, int uid, int kicker) throws IOException {
        room.members.remove(uid);
        NodeServer.Body gone = new NodeServer.Body().i(room.id).i(uid).i(kicker);
        NodeServer.Link kicked = kicker == 0 ? null : node.linkOf(uid);
        if (kicked != null) {
            kicked.send(2432, gone);   // the kicked member is told too: the SDK leaves the room on it
        }
        if (room.members.isEmpty()) {
            rooms.remove(room.id);
            return;
        }
        tell(room, kicker == 0 ? uid : kicker, 2432, gone);
    }

    private void leaveAll(int uid) throws IOException {
        for (Room room : new ArrayList<>(rooms.values())) {
            if (room.members.containsKey(uid)) {
                remove(room, uid, 0);
            }
        }
    }

    /**
     * The player's friend list (0x271), at login and when it gains a friend: a reset, the friends'
     * uids, those of them logged in (opt 11, status 2, which the SDK shows online), and the end
     * (opt 100).
     */
    synchronized void sendFriends(NodeServer.Link link) throws IOException {
        Set<Integer> mine = friends.getOrDefault(link.uid(), Set.of());
        List<Integer> online = new ArrayList<>();
        NodeServer.Body list = new NodeServer.Body().b(2).s(mine.size());
        for (int uid : mine) {
            list.i(uid);
            if (node.linkOf(uid) != null) {
                online.add(uid);
            }
        }
        NodeServer.Body on = new NodeServer.Body().b(11).s(online.size());
        for (int uid : online) {
            on.i(uid).s(2);
        }
        link.send(0x271, new NodeServer.Body().b(1).b(1));
        link.send(0x271, list);
        link.send(0x271, on);
        link.send(0x271, new NodeServer.Body().b(100).i(0));
    }

    /** 0x20 opt 1, the FAQ's red dot: whether an answer of the customer service waits unread (1) or not (0). */
    int faqRedDot(int uid, int game) {
        faqGames.put(uid, game);
        return faqUnread.contains(uid) ? 1 : 0;
    }

    /**
     * The customer service answers the player (unread), or the player has read the answer; the server
     * tells the player's link on its own (0x20: opt 1 with status 1, or opt 2).
     */
    public void faqAnswer(int uid, boolean unread) throws IOException {
        if (unread) {
            faqUnread.add(uid);
        } else {
            faqUnread.remove(uid);
        }
        NodeServer.Link link = node.linkOf(uid);
        if (link != null) {
            NodeServer.Body push = new NodeServer.Body().s(faqGames.getOrDefault(uid, 0)).b(unread ? 1 : 2);
            link.send(0x20, unread ? push.b(1) : push);
        }
    }

    /** A new message id, rising with the time in seconds (the SDK takes it for the message's time). */
    private int nextMessage() {
        return lastMessage.updateAndGet(last -> Math.max(last + 1, NodeServer.now()));
    }

    /** Gives the player with this uid a nickname, as the server does on its own, telling its link (1039 sub 1). */
    public void giveNickname(int uid, String nickname) throws IOException {
        node.byUid.get(uid).nickname = nickname;
        NodeServer.Link link = node.linkOf(uid);
        if (link != null) {
            link.send(1039, new NodeServer.Body().b(1).str(nickname));
        }
    }

    /** Whether both are members of one room. */
    synchronized boolean together(int a, int b) {
        for (Room room : rooms.values()) {
            if (room.members.containsKey(a) && room.members.containsKey(b)) {
                return true;
            }
        }
        return false;
    }
}
