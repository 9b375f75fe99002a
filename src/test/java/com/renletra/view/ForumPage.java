/*
 * Sets up each forum test. It starts the game, switches the SDK to the FAQ fragment with URL
 * padded by spaces, waits, and takes the page's WebView. js plays a page call on the registered
 * interface, and sentToPage reads the app's reply. Every case stops the launch afterwards.
 */
package com.renletra.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.renletra.widget.JSKit;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;
import com.zallarix.zmgamesdk.faq2.FaqFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/** The forum page opened through the SDK, with the page's calls into the app and its last reply. */
abstract class ForumPage {
    static final String URL = "http://127.0.0.1/faq";
    GameLaunch launch;
    WebView web;

    @Before
    public void setUp() throws Exception {
        launch = GameLaunch.start();
        ZMGameSDK.defaultSDK().switchTo(FaqFragment.newInstance(" " + URL + " "));
        GameLaunch.idle(50);
        web = launch.game.findViewById(R.id.webbroswer);
    }

    @After
    public void tearDown() {
        launch.stop();
    }

    void js(String name, String json) {
        ((JSKit) shadowOf(web).getJavascriptInterface(name)).callback(json);
        // idle gives posted work time to run before the test checks its effect.
        GameLaunch.idle(50);
    }

    /** The argument of the last replyc2web call, read as the page's JavaScript reads the string literal. */
    JSONObject sentToPage() throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:replyc2web('") && url.endsWith("')"));
        StringBuilder literal = new StringBuilder();
        // 23 is the length of javascript:replyc2web(' and the final 2 drop the closing ').
        String quoted = url.substring(23, url.length() - 2);
        for (int i = 0; i < quoted.length(); i++) {
            char c = quoted.charAt(i);
            if (c == '\\') {
                c = quoted.charAt(++i);
                // Only \n, \r, \t, \b and \f map to control characters. Any other escape, such as
                // \' or \\, yields the character after the backslash.
                int k = "nrtbf".indexOf(c);
                c = k < 0 ? c : "\n\r\t\b\f".charAt(k);
            }
            literal.append(c);
        }
        return new JSONObject(literal.toString());
    }
}
