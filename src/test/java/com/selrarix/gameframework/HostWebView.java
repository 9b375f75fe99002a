package com.selrarix.gameframework;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The host's web view, as far as the SDK's pages need it, which Robolectric's is not: it tells how
 * far its page has loaded, and {@link #load} loads its page, where the app's assets and this machine
 * can be reached and any other host fails as one that isn't there. The start and the tests that
 * open the SDK's web pages use it: {@code @Config(shadows = HostWebView.class)}.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    private int progress;
    private String loaded;

    @Implementation
    protected int getProgress() {
        return progress;
    }

    /**
     * Loads the page the web view was last asked for, if it is a new one, and tells its clients
     * the page finished or failed. Returns its address, followed by " (not reached)" when it
     * failed; null when there was no new page.
     */
    public static String load(WebView view) {
        HostWebView host = Shadow.extract(view);
        String url = host.getLastLoadedUrl();
        if (url == null || url.startsWith("javascript:") || url.equals(host.loaded)) {
            return null;
        }
        host.loaded = url;
        if (!reachable(view, url)) {
            host.getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
            return url + " (not reached)";
        }
        host.progress = 100;
        if (host.getWebChromeClient() != null) {
            host.getWebChromeClient().onProgressChanged(view, 100);
        }
        host.getWebViewClient().onPageFinished(view, url);
        return url;
    }

    private static boolean reachable(WebView view, String url) {
        String asset = "file:///android_asset/";
        try (InputStream page = url.startsWith(asset) ? view.getContext().getAssets().open(url.substring(asset.length()))
                : url.startsWith("http://127.0.0.1:") ? new URL(url).openStream() : null) {
            return page != null;
        } catch (IOException e) {
            return false;
        }
    }
}
