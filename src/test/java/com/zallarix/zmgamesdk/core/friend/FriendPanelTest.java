package com.zallarix.zmgamesdk.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgList;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.chatMsg.json.ChatMsgJsonUtil;
import com.zallarix.zmgamesdk.core.friend.chat.MessageAdapter;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.lobby.LobbyHost;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.LobbySDK;
import com.zallarix.zmgamesdk.lobby.object.EnterRoomSetting;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.zallarix.zmgamesdk.widget.floatmenu2.FriendMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FriendPanelTest {
    private GameLaunch launch;

    @Before
    public void setUp() throws Exception {
        launch = GameLaunch.start();
        SdkCore core = SdkCore.getInstance();
        core.getUserInfo().count = 1001;
        core.getAccountMgr().message = "bound";
        assertTrue(core.getChannelInfo().createOrOpenDatabase(launch.game, "1001"));
    }

    @After
    public void tearDown() {
        launch.stop();
    }

    /** A message from the given user, as the chat protocol hands it on. */
    private static void receive(String from, int time, String text) {
        ChatMsg msg = new ChatMsg();
        msg.setSendId(from);
        msg.setRecType(0);
        msg.setRecId("1001");
        msg.setClientTime(time);
        msg.setServerTime(time);
        msg.setDataFromJson(text);
        SdkCore.getInstance().getChatMsgManager().dispatchMessage(msg);
    }

    @Test
    public void panelTabsAndTheUnreadChat() throws Exception {
        FriendMenu menu = FloatMenuManager.getInstance().getFloatWindowSub();
        // No unread conversation: the friend list.
        menu.showFriendPanel();
        GameLaunch.idle(50);
        FriendMenuViewContainer panel = menu.getFriendPanel();
        assertEquals(2, panel.getIndex());
        View root = panel.getRootView();

        // One unread conversation: the recent list, with that chat opened on it.
        receive("2002", 100, "hi");
        menu.showFriendPanel();
        GameLaunch.idle(50);
        assertEquals(1, panel.getIndex());
        ListView recent = root.findViewById(R.id.lv_recent);
        assertEquals(1, recent.getAdapter().getCount());
        ListView chat = root.findViewById(R.id.lv_chat);
        assertEquals(1, chat.getAdapter().getCount());
        assertEquals("hi", ((ChatMsg) chat.getAdapter().getItem(0)).getText());

        // A reply typed in the chat bar is stored and listed.
        ((EditText) root.findViewById(R.id.edit_msg)).setText("re");
        root.findViewById(R.id.btn_send).performClick();
        GameLaunch.idle(50);
        ChatMsgList stored = new ChatMsgList();
        SdkCore.getInstance().getChannelInfo().getMsgDB(BaseContact.buildKey(0, "2002")).readLatestMsgs(stored, 10);
        assertEquals(2, stored.size());
        assertEquals("re", stored.getByPosition(0).getText());
        assertEquals(2, chat.getAdapter().getCount());

        assertTrue(panel.switchPage(3) instanceof FriendEventView);
        assertTrue(panel.switchPage(4) instanceof RecentlyFriendView);
        assertEquals(4, panel.getIndex());
        try {
            panel.switchPage(5);
            throw new AssertionError("tab 5 accepted");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void theTabBarSwitchesThePages() {
        FriendMenu menu = FloatMenuManager.getInstance().getFloatWindowSub();
        menu.showFriendPanel();
        GameLaunch.idle(50);
        FriendMenuViewContainer panel = menu.getFriendPanel();
        View window = panel.getRootView().getRootView();
        window.findViewById(R.id.tv_friend_tab3).performClick();
        assertEquals(3, panel.getIndex());
        window.findViewById(R.id.tv_friend_tab4).performClick();
        assertEquals(4, panel.getIndex());
        window.findViewById(R.id.tv_friend_tab1).performClick();
        assertEquals(1, panel.getIndex());
        window.findViewById(R.id.tv_friend_tab2).performClick();
        assertEquals(2, panel.getIndex());
    }

    @Test
    public void addFriendOffersNoAddBeforeASearch() {
        FriendMenu menu = FloatMenuManager.getInstance().getFloatWindowSub();
        menu.showFriendWindow();
        GameLaunch.idle(50);
        menu.getFriendPanel().getRootView().findViewById(R.id.add_friend_layout).performClick();
        GameLaunch.idle(50);
        assertTrue(launch.game.findViewById(R.id.et_content).isShown());
        assertFalse(launch.game.findViewById(R.id.addTv).isShown());
    }

    /** The room chat overlay's list, among the windows over the game. */
    private ListView roomChat() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(launch.game.getWindowManager())).getViews()) {
            View list = v.findViewById(R.id.lv);
            if (list instanceof ListView && ((ListView) list).getAdapter() instanceof MessageAdapter) {
                return (ListView) list;
            }
        }
        return null;
    }

    @Test
    public void roomMessagesReachTheOverlay() throws Exception {
        SdkCore.getInstance().getEventCenter().changeState(3);
        LobbyHost.net().setLoginState(3);
        LobbySDK.getDefault().enterLobby(new EnterRoomSetting().setRoomId(77));
        LobbyHost.receive(2429, 77, (byte) 0);
        assertTrue(GameLaunch.await(() -> SdkCore.getInstance().getVoiceManager().isOnlineGameRoom()));
        // The node server's room chat (0x982 sub 1): room 77, sender 2002, server id, time, text.
        String text = new String(ChatMsgJsonUtil.toBytes("gg"), StandardCharsets.UTF_8);
        LobbyHost.receive(0x982, (byte) 1, 77, 2002, 5, 100, text, (short) 0);
        assertTrue(GameLaunch.await(() -> roomChat().getAdapter().getCount() == 1));
        ListView room = roomChat();
        assertEquals("gg", ((ChatMsg) room.getAdapter().getItem(0)).getText());
        LobbyManager.getInstance().leaveLobby();
        GameLaunch.idle(10);
    }

    @Test
    public void aNameFromTheServerShowsOnTheAccountPage() throws Exception {
        ZMGameSDK.defaultSDK().getAccountDispatcherInstance().manageAccount();
        GameLaunch.idle(50);
        // The node server's 1039 sub 1: a nickname given to this account.
        LobbyHost.receive(1039, (byte) 1, "Nick");
        TextView shown = launch.game.findViewById(R.id.nameTv);
        assertTrue(shown.getText().toString(), GameLaunch.await(() -> shown.getText().toString().endsWith("Nick")));
    }
}
