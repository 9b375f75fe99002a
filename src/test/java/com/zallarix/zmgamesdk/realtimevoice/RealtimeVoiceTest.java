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
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.Accounts;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.lobby.LobbyHost;
import com.zallarix.zmgamesdk.lobby.response.LobbyLeaveResponse;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class RealtimeVoiceTest {
    private static final GameServers servers = GameServers.shared();
    private LobbyHost host;

    @Before
    public void launch() throws Exception {
        // The system binds the manifest's voice service: Robolectric hands bindService the service's own binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MyService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MyService.class),
                Robolectric.setupService(MyService.class).onBind(bind));
        servers.pointSdkAtIt();
        host = new LobbyHost(servers);
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    @Test
    public void voiceReachesInCallThroughTheEngine() throws Exception {
        host.login("rtv");
        int room = host.createRoom();
        RtvManager rtv = SdkCore.getInstance().getRealtimeVoiceManager();

        // The player's account at the servers, as the node login leaves it; the voice login signs
        // in with it.
        SdkCore core = SdkCore.getInstance();
        Accounts.Account player = servers.accounts.add("rtv1", "pw1");
        core.getRtvState().zmName = player.name;
        core.getAccountInfo().userName = player.name;
        core.getAccountInfo().password = "pw1";
        // the toolbar's start: a voice login (audio_login at the login server, then connect and
        // login at the voice server) and then the call for the room
        rtv.startRtvByManual();
        for (int i = 0; i < 500 && !core.getLoginInfo().isVoiceLoggedIn(); i++) {
            LobbyHost.idle(10);
            Thread.sleep(10);
        }
        assertTrue(core.getLoginInfo().isVoiceLoggedIn());
        // The voice server answers the call (0x110) with the room's voice channel.
        for (int i = 0; i < 500 && !rtv.getRoom().getAudioSuccess(); i++) {
            LobbyHost.idle(10);
            Thread.sleep(10);
        }
        assertTrue(rtv.getRoom().getAudioSuccess());
        assertEquals(room, rtv.getRoom().getParameter().getGroupId());
        assertTrue(rtv.getRoom().getAudioSuccess());
        assertTrue(rtv.startVoiceEngine(true));
        assertTrue(rtv.restartVoiceEngine(true));

        // Leaving the room, which the node server accepts (2431).
        com.zallarix.zmgamesdk.lobby.LobbySDK.getDefault().exitLobby(room);
        host.await(LobbyLeaveResponse.class, r -> true);
        LobbyHost.idle(10);
        assertFalse(rtv.getRoom().getAudioSuccess());
        // the engine was stopped and released: the mic no longer switches
        assertFalse(rtv.startVoiceEngine(true));
    }

    @Test
    public void voiceNeedsAnOnlineRoom() throws Exception {
        host.login("rtv");
        RtvManager rtv = SdkCore.getInstance().getRealtimeVoiceManager();
        assertEquals(1002, rtv.startRtv());
        assertNull(rtv.getParameterHolder().getTmpParameter());
        host.createRoom();
        assertEquals(0, rtv.startRtv());
        assertNotNull(rtv.getParameterHolder().getTmpParameter());
        assertFalse(rtv.getRoom().getAudioSuccess());
    }
}
