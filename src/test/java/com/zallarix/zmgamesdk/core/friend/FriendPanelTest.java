package com.zallarix.zmgamesdk.core.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgList;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.chatMsg.json.ChatMsgJsonUtil;
import com.zallarix.zmgamesdk.core.friend.chat.MessageAdapter;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.LobbySDK;
import com.zallarix.zmgamesdk.lobby.OtherPlayer;
import com.zallarix.zmgamesdk.lobby.object.EnterRoomSetting;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.zallarix.zmgamesdk.widget.floatmenu2.FriendMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class FriendPanelTest {
    private static final GameServers servers = GameServers.shared();
    private GameLaunch launch;
    /** Another player, and this account's uid. */
    private OtherPlayer other;
    private int me;

    @Before
    public void setUp() throws Exception {
        servers.pointSdkAtIt();
        launch = GameLaunch.start();
        other = new OtherPlayer(servers, "pal");
        me = ServerLogin.as(servers, "panel");
    }

    @After
    public void tearDown() throws IOException {
        other.close();
        ServerLogin.end();
        launch.stop();
    }

    /** The text as the SDK writes a message's body. */
    private static String body(String text) {
        return new String(ChatMsgJsonUtil.toBytes(text), StandardCharsets.UTF_8);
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

        // One unread conversation (the other player's message through the node server, 1040): the
        // recent list, with that chat opened on it.
        String key = BaseContact.buildKey(0, other.uid);
        other.send(1040, (byte) 1, me, 100, body("hi"), 0);
        assertTrue(GameLaunch.await(() -> {
            ChatMsgList got = new ChatMsgList();
            SdkCore.getInstance().getChannelInfo().getMsgDB(key).readLatestMsgs(got, 10);
            return got.size() == 1;
        }));
        menu.showFriendPanel();
        GameLaunch.idle(50);
        assertEquals(1, panel.getIndex());
        ListView recent = root.findViewById(R.id.lv_recent);
        assertEquals(1, recent.getAdapter().getCount());
        ListView chat = root.findViewById(R.id.lv_chat);
        assertEquals(1, chat.getAdapter().getCount());
        assertEquals("hi", ((ChatMsg) chat.getAdapter().getItem(0)).getText());

        // A reply typed in the chat bar is stored and, once the server's ack (0x428) gives it its
        // server time, listed after the message it answers.
        ((EditText) root.findViewById(R.id.edit_msg)).setText("re");
        root.findViewById(R.id.btn_send).performClick();
        ChatMsgList stored = new ChatMsgList();
        assertTrue(GameLaunch.await(() -> {
            stored.clear();
            SdkCore.getInstance().getChannelInfo().getMsgDB(key).readLatestMsgs(stored, 10);
            return stored.size() == 2 && stored.getByPosition(0).getSendState() == 2
                    && stored.getByPosition(1).getSendState() == 2;
        }));
        GameLaunch.idle(50);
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
    public void addFriendFindsAPlayerByItsZmId() throws Exception {
        FriendMenu menu = FloatMenuManager.getInstance().getFloatWindowSub();
        menu.showFriendWindow();
        GameLaunch.idle(50);
        menu.getFriendPanel().getRootView().findViewById(R.id.add_friend_layout).performClick();
        GameLaunch.idle(50);
        assertTrue(launch.game.findViewById(R.id.et_content).isShown());
        assertFalse(launch.game.findViewById(R.id.addTv).isShown());
        // The other player's ZM id (8 digits), searched on the node server (1105): found, to be added.
        ((EditText) launch.game.findViewById(R.id.et_content)).setText(String.valueOf(other.uid));
        launch.game.findViewById(R.id.ivSearch).performClick();
        assertTrue(GameLaunch.await(() -> launch.game.findViewById(R.id.addTv).isShown()));
        assertEquals(launch.game.getString(R.string.zm_sdk_add), ((TextView) launch.game.findViewById(R.id.addTv)).getText());
        // The search is opened cancelable: the back key, as the game hands it to the SDK, closes it.
        View search = launch.game.findViewById(R.id.et_content);
        assertTrue(ZMGameSDK.defaultSDK().getActMgr().onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        GameLaunch.idle(50);
        assertFalse(search.isShown());
    }

    /** The row of the request list (the SDK's AddFriendRequestPage) for the request from this player. */
    private static View requestRow(ListView requests, int uid) {
        for (int i = 0; i < requests.getAdapter().getCount(); i++) {
            Object item = requests.getAdapter().getItem(i);
            if (item instanceof ApplyRecord && ((ApplyRecord) item).getType() == uid) {
                return requests.getAdapter().getView(i, null, requests);
            }
        }
        throw new AssertionError("no request from " + uid);
    }

    @Test
    public void requestsOpenFromTheRecentListAndAreAnsweredThere() throws Exception {
        try (OtherPlayer refused = new OtherPlayer(servers, "refused")) {
            // Two players ask to be friends (1106, told to this player by 1107): one unread entry on the recent list.
            refused.send(1106, (byte) 0, me, 0, "", 0, (byte) 0, 0, 0, 1);
            other.send(1106, (byte) 0, me, 0, "", 0, (byte) 0, 0, 0, 1);
            refused.await(1106);
            other.await(1106);
            assertTrue(GameLaunch.await(() -> SdkCore.getInstance().getSocialContext().getAddFriendManager()
                    .getFriendList().size() == 2));
            FriendMenu menu = FloatMenuManager.getInstance().getFloatWindowSub();
            menu.showFriendPanel();
            GameLaunch.idle(50);
            FriendMenuViewContainer panel = menu.getFriendPanel();
            assertEquals(1, panel.getIndex());
            View root = panel.getRootView();
            ListView recent = root.findViewById(R.id.lv_recent);
            assertEquals(1, recent.getAdapter().getCount());
            recent.performItemClick(null, 0, 0);
            GameLaunch.idle(50);

            // The request list: one refused, the other accepted.
            ListView requests = root.findViewById(R.id.lv_comment);
            View no = requestRow(requests, refused.uid);
            View yes = requestRow(requests, other.uid);
            no.findViewById(R.id.tvReject).performClick();
            yes.findViewById(R.id.tvAdd).performClick();
            assertTrue(GameLaunch.await(() -> ZMGameSDK.defaultSDK().isFriend(other.uid)));
            assertFalse(ZMGameSDK.defaultSDK().isFriend(refused.uid));
        }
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
    public void roomMessagesReachTheOverlayUnderTheSendersName() throws Exception {
        // The other player's room, which this player enters on the node server (told of the other there, 2430).
        int id = other.createRoom("r");
        LobbySDK.getDefault().enterLobby(new EnterRoomSetting().setRoomId(id));
        assertTrue(GameLaunch.await(() -> SdkCore.getInstance().getVoiceManager().isOnlineGameRoom()));
        // The other player's room chat (0x982 sub 1: room, text, type, client time), handed on by the node server.
        other.send(0x982, (byte) 1, id, body("gg"), 0, 100);
        assertTrue(GameLaunch.await(() -> roomChat().getAdapter().getCount() == 1));
        ListView room = roomChat();
        assertEquals("gg", ((ChatMsg) room.getAdapter().getItem(0)).getText());
        TextView row = room.getAdapter().getView(0, null, room).findViewById(R.id.tv_chat_content);
        assertEquals("[other]:gg", row.getText().toString());
        LobbyManager.getInstance().leaveLobby();
        GameLaunch.idle(10);
    }

    @Test
    public void aNameFromTheServerShowsOnTheAccountPageAndARenameThereIsKept() throws Exception {
        ZMGameSDK.defaultSDK().getAccountDispatcherInstance().manageAccount();
        GameLaunch.idle(50);
        // The node server gives this account a nickname (1039 sub 1).
        servers.node.lobby.giveNickname(me, "Nick");
        TextView shown = launch.game.findViewById(R.id.nameTv);
        assertTrue(shown.getText().toString(), GameLaunch.await(() -> shown.getText().toString().endsWith("Nick")));

        // A name the server gave may be changed: the account page offers the rename.
        View modify = launch.game.findViewById(R.id.ivModifyName);
        assertTrue(GameLaunch.await(modify::isShown));
        modify.performClick();
        GameLaunch.idle(50);
        // The nickname field takes 14 units; a full field's text, selected and typed over, gives way to the new name.
        EditText field = launch.game.findViewById(R.id.et_content);
        field.setText("FourteenLetter");
        field.getText().replace(0, field.length(), "Renamed1");
        assertEquals("Renamed1", field.getText().toString());
        launch.game.findViewById(R.id.confirmTv).performClick();
        // The node server takes the name (1039 sub 2): the page shows it and the account keeps it.
        TextView renamed = launch.game.findViewById(R.id.nameTv);
        assertTrue(renamed.getText().toString(), GameLaunch.await(() -> renamed.getText().toString().endsWith("Renamed1")));
        assertEquals("Renamed1", servers.accounts.get("panel").nickname);
    }
}
