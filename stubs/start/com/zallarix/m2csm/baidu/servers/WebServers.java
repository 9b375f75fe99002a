package com.zallarix.m2csm.baidu.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zallarix.cc.uploadloglib.net.UploadLog;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's web servers, which can't be had here: one HTTP server on 127.0.0.1 with
 * each part under its own paths ({@link LoginServer}: the login server and account centre;
 * {@link ReportServer}: the report, notice and update servers; {@link WebApi}: the web API, the
 * voice-message files and the log upload; the web pages the SDK opens, plain pages), and the voice
 * server over TCP ({@link VoiceServer}).
 */
public final class WebServers {
    /** The web pages the SDK opens here, by their paths, and their titles. */
    private static final String[][] PAGES = {
            {"/faq", "FAQ"},   // the node server hands it out (0x20)
            {"/forum", "Forum"},   // the node server hands it out (0x24)
            {"/csmsy_gift/index.html", "Raffle"},   // the raffle page, and the link the share info hands out
            {"/views/kf.aspx", "Customer service"},   // UrlConfig.customerServiceHost
            {"/pages/password/index.html", "Account security"},   // UrlConfig.pageHost
            {"/mobile/csm/achieve", "Achievements"},   // UrlConfig.pageHost
            {"/html/xieyi.html", "Agreement"},   // UrlConfig.agreementHost
            {"/html/service-game.html", "Service terms"},   // UrlConfig.termsHost
            {"/csm_activate_level/index.html", "Activation"},   // UrlConfig.payPageHost
    };
    private final GameServers servers;
    private HttpServer http;
    final ReportServer report = new ReportServer();
    final VoiceServer voice;

    WebServers(GameServers servers) {
        this.servers = servers;
        voice = new VoiceServer(servers.accounts);
    }

    /** The address every web part answers at, e.g. "http://127.0.0.1:8080". */
    public String host() {
        return "http://" + authority();
    }

    /** "127.0.0.1:port", as check_login names the voice-message file server. */
    String authority() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** Publishes a release of the game: the update info answers it from now on. */
    public void release(int gameId, String version, String forceUpdateVersion, String url) {
        report.release(gameId, version, forceUpdateVersion, url);
    }

    /** Publishes a notice of the game (its project name; type 0 urgent, 2 force update): the notice list answers it from now on. */
    public void notice(String game, int type, String title, String content) {
        report.notice(game, type, title, content);
    }

    void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        new LoginServer(servers.accounts, servers.node, this).addTo(http);
        report.addTo(http);
        new WebApi(servers.accounts, this).addTo(http);
        for (String[] page : PAGES) {
            http.createContext(page[0], exchange -> {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                reply(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1]
                        + "</title></head><body><p>" + page[1] + ": a page of the game servers' stand-in.</p></body></html>");
            });
        }
        http.start();
        voice.start();
    }

    void pointSdkAtIt() {
        UrlConfig.testMode = true;
        UrlConfig.debugHost = host();
        UrlConfig.webHost = host();
        UrlConfig.noticeHost = host();
        UrlConfig.updateHost = host();
        UrlConfig.reportHost = host() + ReportServer.REPORT;
        UrlConfig.customerServiceHost = host();
        UrlConfig.pageHost = host();
        UrlConfig.agreementHost = host();
        UrlConfig.termsHost = host();
        UrlConfig.payPageHost = host();
        UploadLog.serverUrl = host() + WebApi.LOG_UPLOAD;
    }

    void close() {
        if (http != null) {
            http.stop(0);
        }
        voice.close();
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    /** The fields of a url-encoded form body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** A JSON object of the given names and values. */
    static JSONObject json(Object... namesAndValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, byte[] out) throws IOException {
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }
}
