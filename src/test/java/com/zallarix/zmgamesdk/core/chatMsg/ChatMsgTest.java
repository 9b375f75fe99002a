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
    }
}
