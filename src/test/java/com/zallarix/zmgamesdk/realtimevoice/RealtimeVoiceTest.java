package com.zallarix.zmgamesdk.realtimevoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.zallarix.audio.manager.MyService;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.net.AudioProtocolHandler;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.net.SocketConnection;
import com.zallarix.zmgamesdk.core.net.op.RtvLoginOperation;
import com.zallarix.zmgamesdk.lobby.LobbyHost;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RealtimeVoiceTest {
    private LobbyHost host;
    private ServerSocket audioServer;

    @Before
    public void launch() throws Exception {
        // The system binds the manifest's voice service: Robolectric hands bindService the service's own binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MyService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MyService.class),
                Robolectric.setupService(MyService.class).onBind(bind));
        host = new LobbyHost();
        audioServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    @After
    public void close() throws Exception {
        host.close();
        audioServer.close();
    }

    /**
     * The audio link as the voice login (HTTP login server, then the audio node server) leaves it: connected (to this
     * machine) and authenticated; then RtvLoginOperation's own success step, as its login thread reports it.
     */
    private static AudioProtocolHandler audioLogin(int port) throws Exception {
        SdkCore core = SdkCore.getInstance();
        assertTrue(core.getSocketConnection().connect("127.0.0.1", port));
        core.getLoginInfo().setStatus(0);
        Method success = RtvLoginOperation.class.getDeclaredMethod("onLoginSuccess");
        success.setAccessible(true);
        success.invoke(new RtvLoginOperation("token", core));
        return core.getAudioHandler();
    }

    private static ByteBuffer sent(AudioProtocolHandler audio, int cmd) {
        PacketWriter w;
        while ((w = audio.pollSendQueue()) != null) {
            if (w.getCmd() == cmd) {
                ByteBuffer b = ByteBuffer.wrap(w.getBuffer(), 0, w.getLength());
                b.getShort();
                b.getShort();
                return b.slice();
            }
        }
        return null;
    }

    @Test
    public void voiceReachesInCallThroughTheEngine() throws Exception {
        host.login(1001);
        host.createRoom(77);
        RtvManager rtv = SdkCore.getInstance().getRealtimeVoiceManager();

        // the toolbar's start: the audio link is dropped and a voice login asked for
        rtv.startRtvByManual();
        assertFalse(SdkCore.getInstance().getSocketConnection().isConnected());
        // the voice login's outcome, as RtvLoginOperation reports it
        AudioProtocolHandler audio = audioLogin(audioServer.getLocalPort());
        ByteBuffer call = sent(audio, 272);
        assertNotNull(call);
        byte type = call.get();
        int gameId = call.getInt();
        call.getInt();
        assertEquals(77, call.getInt());

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(type);
        out.writeInt(gameId);
        out.writeInt(0);
        out.writeInt(77);
        out.writeInt(0);
        out.writeByte(0);
        out.writeInt(5);                  // voice channel
        writeStr(out, "key");
        out.writeInt(30);
        writeStr(out, "check");
        out.writeInt(9);
        out.writeInt(10);
        writeStr(out, "[[\"127.0.0.1\"," + audioServer.getLocalPort() + "]]");
        out.writeShort(0);
        writeStr(out, "");
        ByteBuffer packet = ByteBuffer.allocate(body.size() + 4);
        packet.putShort((short) (body.size() + 4)).putShort((short) 272).put(body.toByteArray());
        // read as the audio link reads it (with its cipher, which a running link uses)
        PacketReader reader = new PacketReader(SocketConnection.getJni());
        reader.setData(packet.array());
        assertTrue(audio.parseStream(reader));

        for (int i = 0; i < 500 && !rtv.getRoom().getAudioSuccess(); i++) {
            LobbyHost.idle(10);
            Thread.sleep(10);
        }
        assertTrue(rtv.getRoom().getAudioSuccess());
        assertTrue(rtv.startVoiceEngine(true));
        assertTrue(rtv.restartVoiceEngine(true));

        com.zallarix.zmgamesdk.lobby.LobbySDK.getDefault().exitLobby(77);
        LobbyHost.receive(2431, 77, (byte) 0, (byte) 0);
        LobbyHost.idle(10);
        assertFalse(rtv.getRoom().getAudioSuccess());
        // the engine was stopped and released: the mic no longer switches
        assertFalse(rtv.startVoiceEngine(true));
    }

    @Test
    public void voiceNeedsAnOnlineRoom() throws Exception {
        host.login(1001);
        RtvManager rtv = SdkCore.getInstance().getRealtimeVoiceManager();
        assertEquals(1002, rtv.startRtv());
        assertNull(rtv.getParameterHolder().getTmpParameter());
        host.createRoom(78);
        assertEquals(0, rtv.startRtv());
        assertNotNull(rtv.getParameterHolder().getTmpParameter());
        assertFalse(rtv.getRoom().getAudioSuccess());
    }

    private static void writeStr(DataOutputStream out, String s) throws java.io.IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
    }
}
