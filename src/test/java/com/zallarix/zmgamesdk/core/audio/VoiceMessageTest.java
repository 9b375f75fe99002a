package com.zallarix.zmgamesdk.core.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgList;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.send.ChatSendRequest;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.model.BaseContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private static final String KEY = BaseContact.buildKey(0, "2002");
    private GameLaunch launch;
    private HttpServer server;
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        launch = GameLaunch.start();
        SdkCore core = SdkCore.getInstance();
        core.getUserInfo().count = 1001;
        assertTrue(core.getChannelInfo().createOrOpenDatabase(launch.game, "1001"));
        // The voice server, as the login's voice_ser entry names it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gv/ulGV.jsp", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            uploads.add(exchange.getRequestURI().getQuery() + "|" + body.toString(StandardCharsets.ISO_8859_1));
            byte[] reply = "http://127.0.0.1/v/1.amr".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        core.getRtvState().setSecondaryList(List.of("127.0.0.1:" + server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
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

        String upload = uploads.get(0);
        assertTrue(upload, upload.startsWith("type=pp&uid=1001&app=yiwang_a&key="));
        assertTrue(upload.contains("frames-v1"));
        assertEquals("http://127.0.0.1/v/1.amr",
                SdkCore.getInstance().getChannelInfo().getAudioDb().getUrl(audio.getFileHash()));
    }

    @Test
    public void failedUploadMarksTheMessageFailed() throws Exception {
        status = 500;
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
}
