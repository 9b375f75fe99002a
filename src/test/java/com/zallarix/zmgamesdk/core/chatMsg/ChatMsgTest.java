/*
 * These tests run the chat message flow against the shared GameServers. setUp points the SDK at
 * those servers, starts the game, connects a second player and logs this account in, and tearDown
 * undoes this in reverse order. One test sends a text and checks both the stored record and the
 * packet the other player receives (1040 sub 1). Another delivers a message from the other player
 * and checks emoji span parsing and view types. A third follows a sent message through the server
 * ack, or through a refusal, to its final send state.
 */
package com.zallarix.zmgamesdk.core.chatMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.json.ChatMsgJsonUtil;
import com.zallarix.zmgamesdk.core.chatMsg.send.ChatSendRequest;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.lobby.LobbyHost;
import com.zallarix.zmgamesdk.lobby.OtherPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class ChatMsgTest {
    /**
     * The servers are static and shared, so they outlive each test; every setUp points the SDK at
     * them again.
     */
    private static final GameServers servers = GameServers.shared();
    private GameLaunch launch;
    /** The player at the other end, and this account's uid. */
    private OtherPlayer other;
    private String me;

    @Before
    public void setUp() throws Exception {
        servers.pointSdkAtIt();
        launch = GameLaunch.start();
        other = new OtherPlayer(servers, "other");
        // The login returns the numeric uid, which is kept as a String because message sender ids
        // are strings.
        me = String.valueOf(ServerLogin.as(servers, "me"));
    }

    @After
    public void tearDown() throws IOException {
        // The other player is closed first, then the login is ended, and only then is the activity
        // destroyed.
        other.close();
        ServerLogin.end();
        launch.stop();
    }

    /** The stored messages of a conversation, the latest first. */
    private static ChatMsgList stored(String key) {
        ChatMsgList list = new ChatMsgList();
        // At most 10 messages are read into a fresh list, so each call shows the database as it is
        // at that moment.
        SdkCore.getInstance().getChannelInfo().getMsgDB(key).readLatestMsgs(list, 10);
        return list;
    }

    @Test
    public void sentTextIsStoredAndListed() throws Exception {
        SdkCore core = SdkCore.getInstance();
        String key = BaseContact.buildKey(0, other.uid);
        ChatSendRequest req = new ChatSendRequest();
        req.setTargetId(key);
        req.setContent("hello");
        core.getChatMsgManager().sendText(req);

        ChatMsgList list = new ChatMsgList();
        core.getChannelInfo().getMsgDB(key).readLatestMsgs(list, 10);
        // The list is read right after sendText without idling, so the message is stored before
        // any server reply.
        assertEquals(1, list.size());
        ChatMsg msg = list.getByPosition(0);
        assertEquals("hello", msg.getText());
        assertEquals(me, msg.getSendId());
        assertEquals(key, msg.getContactKey());
        // The send state is 1 straight after sending; the ack test below shows 2 once confirmed
        // and 3 once refused.
        assertEquals(1, msg.getSendState());
        // Our own text has view type 1; a received text has 2.
        assertEquals(1, msg.getViewType());
        // The fingerprint joins sender uid, client time and 0 with dashes: uid 12345678 at time
        // 500 gives "12345678-500-0".
        assertEquals(me + "-" + msg.getClientTime() + "-0", msg.getFingerprint());
        // The node server hands it to the other player (1040 sub 1): from this account, the text.
        ByteBuffer got = other.await(1040);
        // The packet holds the sub byte, the sender uid, two ints (the second is the id the ack
        // test stores as server time), and then the message string.
        assertEquals(1, got.get());
        assertEquals(me, String.valueOf(got.getInt()));
        got.getInt();
        got.getInt();
        assertEquals(new String(msg.getData(), StandardCharsets.UTF_8), LobbyHost.str(got));
    }

    @Test
    public void receivedMessageParsesEmojiCodesAndSpanTypes() throws Exception {
        // The other player's message (1040 sub 1: to, client time, text, type), through the node server.
        String body = new String(ChatMsgJsonUtil.toBytes("a#3b#9c#0#"), StandardCharsets.UTF_8);
        // The arguments are: sub 1, recipient uid, client time 500, the body as the SDK encodes
        // it, and type 0.
        other.send(1040, (byte) 1, Integer.parseInt(me), 500, body, 0);
        String key = BaseContact.buildKey(0, other.uid);
        // Delivery passes through the node server asynchronously, so the test waits for the store
        // to hold exactly one message.
        assertTrue(GameLaunch.await(() -> stored(key).size() == 1));
        ChatMsg read = stored(key).getByPosition(0);
        assertEquals(String.valueOf(other.uid), read.getSendId());
        assertEquals(2, read.getViewType());
        android.text.SpannableString text = read.getSpannable();
        assertEquals("a#3b#9c#0#", text.toString());
        Object[] spans = text.getSpans(0, text.length(), Object.class);
        // Only the known code #3 becomes a face; #9, #0 and a bare # stay text.
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        // The span covers offsets 1 to 3, the "#3" in "a#3b".
        assertEquals(3, text.getSpanEnd(spans[0]));
        // "#34" is read as #3 followed by the digit 4.
        assertEquals("#3", com.zallarix.zmgamesdk.core.friend.bar.emotion.EmoPager.parseEmojiKey("#34"));

        ChatMsg article = new ChatMsg();
        article.setSendId(String.valueOf(other.uid));
        article.setRecType(0);
        article.setRecId(me);
        article.setClientTime(501);
        article.setData("[{\"span_type\":3,\"articles\":[{\"title\":\"T\",\"url\":\"u\"}]}]".getBytes());
        assertEquals("T", article.getParsedData().getArticles().get(0).getTitle());
        // A JSON body with span_type 3 and articles gives view type 7 no matter who sent it.
        assertEquals(7, article.getViewType());
        ChatMsg plain = new ChatMsg();
        plain.setSendId(me);
        plain.setRecType(0);
        plain.setClientTime(502);
        // A body that is not JSON is returned as its raw text, and since the sender is this
        // account, the view type is 1.
        plain.setData("not json".getBytes());
        assertEquals("not json", plain.getText());
        assertEquals(1, plain.getViewType());
    }

    @Test
    public void serverAckConfirmsOrFailsTheSentText() throws Exception {
        SdkCore core = SdkCore.getInstance();
        String key = BaseContact.buildKey(0, other.uid);
        ChatSendRequest req = new ChatSendRequest();
        req.setTargetId(key);
        req.setContent("one");
        core.getChatMsgManager().sendText(req);
        ChatMsg sent = stored(key).getByPosition(0);
        // The chat manager keeps a pending task for the message until the server answers.
        assertTrue(core.getChatManager().hasTask(key, sent));

        // The node server's ack (0x428) carries the id the message reached the other player with.
        ByteBuffer got = other.await(1040);
        got.get();
        got.getInt();
        int id = got.getInt();
        assertTrue(GameLaunch.await(() -> !core.getChatManager().hasTask(key, sent)));
        ChatMsgList list = stored(key);
        assertEquals(1, list.size());
        assertEquals(2, list.getByPosition(0).getSendState());
        // Once acked, the state is 2 and the server time equals the id the other player received.
        assertEquals(id, list.getByPosition(0).getServerTime());

        // To a user the server does not know, it refuses.
        String nobody = BaseContact.buildKey(0, "999");
        req.setTargetId(nobody);
        req.setContent("two");
        core.getChatMsgManager().sendText(req);
        assertEquals("two", stored(nobody).getByPosition(0).getText());
        assertTrue(GameLaunch.await(() -> stored(nobody).getByPosition(0).getSendState() == 3));
        // The toast is posted on the looper, so the test idles before reading it.
        GameLaunch.idle(10);
        assertEquals("no such user", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A refused message stays stored with its text unchanged.
        assertEquals("two", stored(nobody).getByPosition(0).getText());
    }
}
