package com.zallarix.zmgamesdk.core.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgList;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.json.ChatMsgJsonUtil;
import com.zallarix.zmgamesdk.core.chatMsg.send.ChatSendRequest;
import com.zallarix.zmgamesdk.core.friend.FriendParams;
import com.zallarix.zmgamesdk.core.friend.FriendViewNavigator;
import com.zallarix.zmgamesdk.core.friend.transfer.FileUploader;
import com.zallarix.zmgamesdk.core.friend.transfer.UploadRequest;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.lobby.LobbyHost;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.LobbySDK;
import com.zallarix.zmgamesdk.lobby.OtherPlayer;
import com.zallarix.zmgamesdk.lobby.object.EnterRoomSetting;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private static final String KEY = BaseContact.buildKey(0, "2002");
    private static final GameServers servers = GameServers.shared();
    private GameLaunch launch;
    private int uid;

    @Before
    public void setUp() throws Exception {
        servers.pointSdkAtIt();
        launch = GameLaunch.start();
        SdkCore core = SdkCore.getInstance();
        uid = servers.accounts.add("voice" + System.nanoTime(), "pw").zmId;
        core.getUserInfo().zmId = uid;
        assertTrue(core.getChannelInfo().createOrOpenDatabase(launch.game, String.valueOf(uid)));
        // The voice-message file server, as check_login's voice_ser entry names it.
        core.getRtvState().setVoiceServers(List.of(URI.create(servers.web.host()).getAuthority()));
    }

    @After
    public void tearDown() {
        launch.stop();
    }

    /** What the recorder leaves: an AMR file of the given length in ms. */
    private File recording(String name) throws Exception {
        File f = new File(launch.game.getCacheDir(), name + ".amr");
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(AudioRecorder.AMR_HEADER);
        data.write("frames-".concat(name).getBytes(StandardCharsets.UTF_8));
        Files.write(f.toPath(), data.toByteArray());
        return f;
    }

    private static ChatSendRequest request(File f) {
        ChatSendRequest req = new ChatSendRequest();
        req.setTargetId(KEY);
        req.setFilePath(f.getPath());
        req.setDuration(3000);
        return req;
    }

    private static ChatMsg latest() {
        ChatMsgList list = new ChatMsgList();
        SdkCore.getInstance().getChannelInfo().getMsgDB(KEY).readLatestMsgs(list, 1);
        return list.getByPosition(0);
    }

    @Test
    public void recordedVoiceIsEncryptedStoredAndUploaded() throws Exception {
        File raw = recording("v1");
        byte[] original = Files.readAllBytes(raw.toPath());
        SdkCore.getInstance().getChatMsgManager().sendAudio(request(raw));
        // Once uploaded, the raw recording is dropped.
        assertTrue(GameLaunch.await(() -> !raw.exists()));

        ChatMsg msg = latest();
        assertEquals(1, msg.getSendState());
        assertEquals(3, msg.getViewType());
        AudioChatContent audio = (AudioChatContent) msg.getParsedData().getContent();
        assertEquals(3000, audio.getDuration());
        File enc = new File(FileManager.getDirPath("U_AUDIO"), audio.getFileName());
        assertTrue(enc.exists());
        File plain = AudioEncryptUtil.decryptToTempFile(enc.getPath(), launch.game.getCacheDir(), "v1");
        assertArrayEquals(original, Files.readAllBytes(plain.toPath()));

        // The server keeps the upload under the uploader's id and hands out where to fetch it.
        String url = SdkCore.getInstance().getChannelInfo().getAudioDb().getUrl(audio.getFileHash());
        assertTrue(url, url.startsWith(servers.web.host() + "/gv/dl/" + uid + "/"));
        assertTrue(OkHttpUtil.get(url).contains("frames-v1"));
    }

    /** Sends a new recording as a voice message to the conversation with this key, logged in on the node server. */
    private AudioChatContent sendVoice(String key, String name) throws Exception {
        ChatSendRequest req = request(recording(name));
        req.setTargetId(key);
        SdkCore.getInstance().getChatMsgManager().sendAudio(req);
        ChatMsgList list = new ChatMsgList();
        SdkCore.getInstance().getChannelInfo().getMsgDB(key).readLatestMsgs(list, 1);
        return (AudioChatContent) list.getByPosition(0).getParsedData().getContent();
    }

    @Test
    @Config(shadows = ShadowDeviceSleep.class)
    public void aVoiceMessageReachesTheOtherPlayerWithItsFilesAddress() throws Exception {
        try (OtherPlayer other = new OtherPlayer(servers, "hearer")) {
            int me = ServerLogin.as(servers, "speaker");
            // Recorded in the other player's chat, open in the friend panel.
            String key = BaseContact.buildKey(0, other.uid);
            FloatMenuManager.getInstance().getFloatWindowSub().showFriendPanel();
            FriendParams chatWith = new FriendParams();
            chatWith.setParam("hashkey", key);
            FriendViewNavigator.showPageById(1, chatWith);
            GameLaunch.idle(50);
            AudioChatContent audio = sendVoice(key, "v3");
            // Once uploaded, the file's address goes to the other player (0x41C) as the SDK reads it: a
            // friend's (1), from this player, the file's hash and where to fetch it.
            ByteBuffer got = other.await(0x41C);
            assertEquals(1, got.get());
            assertEquals(me, got.getInt());
            JSONObject resource = new JSONObject(LobbyHost.str(got));
            assertEquals(2, resource.getInt("type"));
            assertEquals(audio.getFileHash(), resource.getString("hash"));
            assertTrue(OkHttpUtil.get(resource.getString("url")).contains("frames-v3"));

            // Once the server has it (its ack), the row as the chat draws it shows no download-fail icon, and the
            // speech-to-text service's refusal as its text.
            ListView chat = FloatMenuManager.getInstance().getFloatWindowSub().getFriendPanel().getRootView().findViewById(R.id.lv_chat);
            assertTrue(GameLaunch.await(() -> chat.getAdapter().getCount() == 1
                    && ((ChatMsg) chat.getAdapter().getItem(0)).getSendState() == 2));
            View row = voiceRow(chat, audio.getFileName());
            assertEquals(View.GONE, row.findViewById(R.id.iv_audio_download_fail).getVisibility());
            assertEquals(launch.game.getString(R.string.auto_translate_fail),
                    ((TextView) row.findViewById(R.id.tv_audio_content)).getText().toString());
            // The window goes, as at an account change, so the panel opens afresh in the next test.
            FloatMenuManager.getInstance().getFloatWindowSub().refreshAccount();
            ServerLogin.end();
        }
    }

    @Test
    @Config(shadows = ShadowDeviceSleep.class)
    public void aVoiceMessageInARoomReachesTheOtherMembers() throws Exception {
        try (OtherPlayer other = new OtherPlayer(servers, "member")) {
            int room = other.createRoom("r");
            ServerLogin.as(servers, "roomSpeaker");
            LobbySDK.getDefault().enterLobby(new EnterRoomSetting().setRoomId(room));
            assertTrue(GameLaunch.await(() -> SdkCore.getInstance().getVoiceManager().isOnlineGameRoom()));
            AudioChatContent audio = sendVoice(BaseContact.buildKey(100, room), "v4");
            // The file's address goes to the room's other members (0x982 sub 2) as the SDK reads it.
            ByteBuffer got = other.await(0x982);
            assertEquals(2, got.get());
            assertEquals(room, got.getInt());
            JSONObject resource = new JSONObject(LobbyHost.str(got));
            assertEquals(audio.getFileHash(), resource.getString("hash"));
            assertTrue(OkHttpUtil.get(resource.getString("url")).contains("frames-v4"));
            LobbyManager.getInstance().leaveLobby();
            ServerLogin.end();
        }
    }

    @Test
    public void failedUploadMarksTheMessageFailed() throws Exception {
        // The server takes no upload from an id it does not know.
        SdkCore.getInstance().getUserInfo().zmId = 1;
        File raw = recording("v2");
        SdkCore.getInstance().getChatMsgManager().sendAudio(request(raw));
        assertTrue(GameLaunch.await(() -> latest().getSendState() == 3));
        assertTrue(raw.exists());

        // A recording that is gone sends nothing.
        File missing = new File(launch.game.getCacheDir(), "none.amr");
        SdkCore.getInstance().getChatMsgManager().sendAudio(request(missing));
        GameLaunch.idle(50);
        assertEquals(3, latest().getSendState());
        assertFalse(missing.exists());
    }

    /** The other player's voice message as the SDK makes one: the recording encrypted under its name, kept apart. */
    private File othersVoice(String name) throws Exception {
        File dir = new File(launch.game.getCacheDir(), "other");
        dir.mkdirs();
        return new File(AudioEncryptUtil.encryptAudio(recording(name).getPath(), 3000, dir.getPath() + "/"));
    }

    /** Sends the voice message from the other player as the SDK reads it: the file's address (0x41C), the message (1040). */
    private static void sendFrom(OtherPlayer other, int to, File voice, String url, boolean addressFirst) throws Exception {
        String hash = FileUtils.getFileHashName(voice.getPath());
        JSONObject span = new JSONObject().put("span_type", 4).put("audio_hash", hash)
                .put("encrypt_file_name", voice.getName()).put("duration", 3000);
        String resource = new JSONObject().put("type", 2).put("hash", hash).put("size", 3000).put("url", url).toString();
        if (addressFirst) {
            other.send(0x41C, (byte) 1, to, resource);
        }
        other.send(1040, (byte) 1, to, 100, new String(ChatMsgJsonUtil.jsonToBytes(span), StandardCharsets.UTF_8), 0);
        if (!addressFirst) {
            other.send(0x41C, (byte) 1, to, resource);
        }
    }

    /** The row of this voice file in the chat the friend panel shows, as its list lays it out. */
    private static View voiceRow(ListView chat, String name) {
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            Object content = ((ChatMsg) chat.getAdapter().getItem(i)).getParsedData().getContent();
            if (content instanceof AudioChatContent && ((AudioChatContent) content).getFileName().equals(name)) {
                return chat.getAdapter().getView(i, null, chat);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /** Whether this player's U_AUDIO holds the file as it was sent. */
    private static boolean fetched(File sent) {
        try {
            File got = new File(FileManager.getDirPath("U_AUDIO"), sent.getName());
            return got.exists() && Arrays.equals(Files.readAllBytes(got.toPath()), Files.readAllBytes(sent.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    @Config(shadows = ShadowDeviceSleep.class)
    public void aFriendsVoiceMessageIsFetchedWhenItArrivesAndPlaysOnATap() throws Exception {
        // A file server of the other side's: nothing there at first, then the file.
        AtomicReference<byte[]> served = new AtomicReference<>();
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            byte[] file = served.get();
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
        });
        files.start();
        try (OtherPlayer other = new OtherPlayer(servers, "teller")) {
            int me = ServerLogin.as(servers, "listener");
            File voice = othersVoice("heard1");
            String url = FileUploader.upload(URI.create(servers.web.host()).getAuthority(), new UploadRequest(voice.getPath(), 0, other.uid));
            sendFrom(other, me, voice, url, false);
            // Fetched into U_AUDIO with no tap, once its address came.
            assertTrue(GameLaunch.await(() -> fetched(voice)));

            FloatMenuManager.getInstance().getFloatWindowSub().showFriendPanel();
            GameLaunch.idle(50);
            ListView chat = FloatMenuManager.getInstance().getFloatWindowSub().getFriendPanel().getRootView().findViewById(R.id.lv_chat);
            View row = voiceRow(chat, "heard1");
            assertEquals(View.GONE, row.findViewById(R.id.iv_audio_download_fail).getVisibility());
            // The device plays what it is handed; the SDK hands it the file only once it is decrypted and checked.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
            row.findViewById(R.id.layout_root_rec).performClick();
            assertTrue(SdkCore.getInstance().getAudioPlayer().isPlaying());

            // The address first, as the SDK's own sender sends it: the next message is fetched at once, that
            // fails, and its row shows the retry icon, whose tap fetches it again.
            File second = othersVoice("heard2");
            sendFrom(other, me, second, "http://" + files.getAddress().getAddress().getHostAddress() + ":"
                    + files.getAddress().getPort() + "/heard2", true);
            assertTrue(GameLaunch.await(() -> chat.getAdapter().getCount() == 2
                    && voiceRow(chat, "heard2").findViewById(R.id.iv_audio_download_fail).getVisibility() == View.VISIBLE));
            served.set(Files.readAllBytes(second.toPath()));
            voiceRow(chat, "heard2").findViewById(R.id.iv_audio_download_fail).performClick();
            assertTrue(GameLaunch.await(() -> fetched(second)
                    && voiceRow(chat, "heard2").findViewById(R.id.iv_audio_download_fail).getVisibility() == View.GONE));
            ServerLogin.end();
        } finally {
            files.stop(0);
        }
    }
}
