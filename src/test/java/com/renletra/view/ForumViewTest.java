/*
 * Checks the forum page's WebView set-up and its reply bar. It covers the loaded URL, user agent
 * and cookie, the bar shown and hidden by page calls, and sending typed text and faces. It also
 * checks how the WebViewClient handles a network error and a certificate error. Page calls go
 * through ForumPage.js, and replies are read back with sentToPage.
 */
package com.renletra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.widget.EditText;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumViewTest extends ForumPage {
    @Test
    public void forumPageLoadsAndTheReplyBarSendsToThePage() throws Exception {
        // The URL was passed padded with spaces, so an exact match shows it is loaded trimmed.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" DyMessenger/1.3"));
        // The cookie is read for the page URL, so isPC=false must have been set for that host.
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("isPC=false"));
        View bar = launch.game.findViewById(R.id.input_bar);
        // The reply bar stays hidden until the page asks for it.
        assertEquals(View.GONE, bar.getVisibility());

        js("replyweb2c", "{\"disableImg\":false}");
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText edit = launch.game.findViewById(R.id.edit_msg);
        // An apostrophe, double quotes and a newline test the escaping into the replyc2web string
        // literal. sentToPage undoes that escaping the way the page's JavaScript would.
        edit.setText("it's \"two\"\nlines");
        launch.game.findViewById(R.id.send).performClick();
        JSONObject sent = sentToPage();
        assertEquals("it's \"two\"\nlines", sent.getString("content"));
        assertEquals(0, sent.getJSONArray("images").length());
        // Sending also empties the input box.
        assertEquals("", edit.getText().toString());

        // A face from the face panel goes in as its "[name]" with its icon over it; the delete cell deletes it whole.
        launch.game.findViewById(R.id.face).performClick();
        // idle lets the face panel be built before the grid is looked up.
        GameLaunch.idle(50);
        android.widget.GridView grid = findGrid(launch.game.findViewById(R.id.function));
        // Item 0 is FaceStore's first face. It enters as its bracketed name with one ImageSpan
        // over it showing the icon.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        String face = "[" + ((com.renletra.data.FaceInfo) com.renletra.store.FaceStore.getInstance(launch.game).getFaces().get(0)).name + "]";
        assertEquals(face, edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, face.length(), android.text.style.ImageSpan.class).length);
        // Cell 20 is the delete cell, and one click removes the whole [name] text, not just its
        // last character.
        grid.performItemClick(grid.getAdapter().getView(20, null, grid), 20, 0);
        assertEquals("", edit.getText().toString());

        js("dissmisstoolweb2c", "{}");
        assertEquals(View.GONE, bar.getVisibility());
        js("closeallweb2c", "{}");
    }

    @Test
    public void aNetworkErrorKeepsTheRefreshPromptOverTheBlankPage() {
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The client answers it by loading about:blank over
        // the failed page.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        // A real WebView then starts the blank page.
        client.onPageStarted(web, "about:blank", null);
        // The refresh prompt must still be visible after about:blank starts, not hidden by
        // onPageStarted.
        assertEquals(View.VISIBLE, launch.game.findViewById(R.id.rl_refresh).getVisibility());
    }

    @Test
    public void aCertificateErrorStopsTheLoadEvenWhenContinueIsTapped() {
        List<String> answers = new ArrayList<>();
        // Records each call so the test can see which answer the client gave.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, URL));
        // The positive button is tapped, yet the exact list ["cancel"] shows proceed was never
        // called and cancel was called once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameLaunch.idle(50);
        assertEquals(List.of("cancel"), answers);
    }

    /**
     * Searches depth-first and returns the first GridView found, or null if none is under view.
     */
    private static android.widget.GridView findGrid(View view) {
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

}
