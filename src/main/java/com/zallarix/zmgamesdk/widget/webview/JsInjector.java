package com.zallarix.zmgamesdk.widget.webview;

import android.webkit.WebView;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a script in the page shown by a WebView: the bridge script is injected again after every
 * finished page. The script is given inline, or as the name of a .js file in the assets.
 */
final class JsInjector {

    private JsInjector() {
    }

    static void inject(WebView webView, String script) {
        if (webView == null || script == null || script.isEmpty()) {
            return;
        }
        String source = script;
        if (script.endsWith(".js")) {
            source = readAsset(webView, script);
            if (source == null) {
                return;
            }
        }
        webView.loadUrl("javascript:" + source);
    }

    private static String readAsset(WebView webView, String name) {
        InputStream in = null;
        try {
            in = webView.getContext().getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("JsInjector read " + name + " failed: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
