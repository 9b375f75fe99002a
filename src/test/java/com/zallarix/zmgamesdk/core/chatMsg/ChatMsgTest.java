package com.zallarix.zmgamesdk.core.chatMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.send.ChatSendRequest;
import com.zallarix.zmgamesdk.core.model.BaseContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgTest {
    private GameLaunch launch;

    @Before
    public void setUp() throws Exception {
        launch = GameLaunch.start();
        SdkCore core = SdkCore.getInstance();
        core.getUserInfo().count = 1001;
        assertTrue(core.getChannelInfo().createOrOpenDatabase(launch.game, "1001"));
    }

    @After
    public void tearDown() {
        launch.stop();
    }

    @Test
    public void sentTextIsStoredAndListed() {
        SdkCore core = SdkCore.getInstance();
        String key = BaseContact.buildKey(0, "2002");
        ChatSendRequest req = new ChatSendRequest();
        req.setTargetId(key);
        req.setContent("hello");
        core.getChatMsgManager().sendText(req);

        ChatMsgList list = new ChatMsgList();
        core.getChannelInfo().getMsgDB(key).readLatestMsgs(list, 10);
        assertEquals(1, list.size());
        ChatMsg msg = list.getByPosition(0);
        assertEquals("hello", msg.getText());
        assertEquals("1001", msg.getSendId());
        assertEquals(key, msg.getContactKey());
        assertEquals(1, msg.getSendState());
        assertEquals(1, msg.getViewType());
        assertEquals("1001-" + msg.getClientTime() + "-0", msg.getFingerprint());
    }

    @Test
    public void receivedMessageParsesEmojiCodesAndSpanTypes() {
        SdkCore core = SdkCore.getInstance();
        ChatMsg msg = new ChatMsg();
        msg.setSendId("2002");
        msg.setRecType(0);
        msg.setRecId("1001");
        msg.setClientTime(500);
        msg.setServerTime(500);
        msg.setDataFromJson("a#3b#9c#0#");
        core.getChatMsgManager().dispatchMessage(msg);

        ChatMsgList list = new ChatMsgList();
        core.getChannelInfo().getMsgDB(BaseContact.buildKey(0, "2002")).readLatestMsgs(list, 10);
        ChatMsg read = list.getByPosition(0);
        assertEquals(2, read.getViewType());
        android.text.SpannableString text = read.getSpannable();
        assertEquals("a#3b#9c#0#", text.toString());
        Object[] spans = text.getSpans(0, text.length(), Object.class);
        // Only the known code #3 becomes a face; #9, #0 and a bare # stay text.
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
        // "#34" is read as #3 followed by the digit 4.
        assertEquals("#3", com.zallarix.zmgamesdk.core.friend.bar.emotion.EmoPager.parseEmojiKey("#34"));

        ChatMsg article = new ChatMsg();
        article.setSendId("2002");
        article.setRecType(0);
        article.setRecId("1001");
        article.setClientTime(501);
        article.setData("[{\"span_type\":3,\"articles\":[{\"title\":\"T\",\"url\":\"u\"}]}]".getBytes());
        assertEquals("T", article.getParsedData().getArticles().get(0).getTitle());
        assertEquals(7, article.getViewType());
        ChatMsg plain = new ChatMsg();
        plain.setSendId("1001");
        plain.setRecType(0);
        plain.setClientTime(502);
        plain.setData("not json".getBytes());
        assertEquals("not json", plain.getText());
        assertEquals(1, plain.getViewType());
    }

    /** The server's ack (0x428) for a message to 2002: type 1, dest, msg id, client time, result. */
    private static void ack(int clientTime, boolean ok) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(32).put((byte) 1).putInt(2002).putInt(77)
                .putInt(clientTime).put((byte) (ok ? 0 : 1));
        if (ok) {
            b.putInt(900).putInt(901);
        } else {
            b.putShort((short) 4).put("full".getBytes());
        }
        com.zallarix.zmgamesdk.core.net.PacketReader reader = new com.zallarix.zmgamesdk.core.net.PacketReader(null);
        reader.setData(java.util.Arrays.copyOf(b.array(), b.position()));
        new com.zallarix.zmgamesdk.core.protocol.ChatAckProtocol(SdkCore.getInstance()).onResponse(reader);
    }

    @Test
    public void serverAckConfirmsOrFailsTheSentText() {
        SdkCore core = SdkCore.getInstance();
        String key = BaseContact.buildKey(0, "2002");
        ChatSendRequest req = new ChatSendRequest();
        req.setTargetId(key);
        req.setContent("one");
        core.getChatMsgManager().sendText(req);
        ChatMsgList list = new ChatMsgList();
        core.getChannelInfo().getMsgDB(key).readLatestMsgs(list, 10);
        ChatMsg sent = list.getByPosition(0);
        assertTrue(core.getChatManager().hasTask(key, sent));

        ack(sent.getClientTime(), true);
        list = new ChatMsgList();
        core.getChannelInfo().getMsgDB(key).readLatestMsgs(list, 10);
        assertEquals(1, list.size());
        assertEquals(2, list.getByPosition(0).getSendState());
        assertEquals(900, list.getByPosition(0).getServerTime());
        org.junit.Assert.assertFalse(core.getChatManager().hasTask(key, sent));

        req.setContent("two");
        core.getChatMsgManager().sendText(req);
        list = new ChatMsgList();
        core.getChannelInfo().getMsgDB(key).readLatestMsgs(list, 10);
        ChatMsg second = list.getByPosition(0);
        assertEquals("two", second.getText());
        ack(second.getClientTime(), false);
        GameLaunch.idle(10);
        assertEquals("full", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        list = new ChatMsgList();
        core.getChannelInfo().getMsgDB(key).readLatestMsgs(list, 10);
        assertEquals(3, list.getByPosition(0).getSendState());
        assertEquals("two", list.getByPosition(0).getText());
    }
}
