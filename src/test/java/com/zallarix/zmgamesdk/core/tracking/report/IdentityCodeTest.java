package com.zallarix.zmgamesdk.core.tracking.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.core.net.report.SendListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The identity code the login waits for (BigDataReporter.setSendListener): the reply to the
 * session-start GET, from the report server of the game servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCodeTest {
    private static final GameServers servers = GameServers.shared();

    @Before
    public void setUp() {
        OkHttpUtil.init(RuntimeEnvironment.getApplication());
        ChannelConfig.lastReply = null;
        servers.pointSdkAtIt();
    }

    static class Listener implements SendListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess(String reply) {
            heard.add("ok " + reply);
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code);
        }
    }

    /** The session start's GET as BigDataSender runs it (to the report url). */
    private static void replyToSessionStart(String type) {
        new GetRequestTask("", "?eid=session_start&type=" + type).run();
    }

    @Test
    public void theCodeReachesWaitingAndLaterListenersAndAFailureIsTold() {
        Listener waiting = new Listener();
        BigDataReporter.setSendListener(waiting);
        assertTrue("nothing before the reply", waiting.heard.isEmpty());
        replyToSessionStart("1");
        String code = ChannelConfig.lastReply;
        assertTrue(code, code.matches("ID\\d+"));
        assertEquals(Collections.singletonList("ok " + code), waiting.heard);
        Listener later = new Listener();
        BigDataReporter.setSendListener(later);
        assertEquals(Collections.singletonList("ok " + code), later.heard);

        // A request the server refuses: the waiting listener hears it; a later good reply is kept
        // for the next one.
        ChannelConfig.lastReply = null;
        Listener failed = new Listener();
        BigDataReporter.setSendListener(failed);
        replyToSessionStart("2");
        assertEquals(Collections.singletonList("error -1"), failed.heard);
        replyToSessionStart("1");
        Listener next = new Listener();
        BigDataReporter.setSendListener(next);
        assertTrue(ChannelConfig.lastReply.matches("ID\\d+") && !code.equals(ChannelConfig.lastReply));
        assertEquals(Collections.singletonList("ok " + ChannelConfig.lastReply), next.heard);
        assertEquals(1, failed.heard.size());
    }
}
