package com.zallarix.m2csm.baidu.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;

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
 * each part under its own paths ({@link LoginServer}: the login server and account centre).
 */
public final class WebServers {
    private final GameServers servers;
    private HttpServer http;

    WebServers(GameServers servers) {
        this.servers = servers;
    }

    /** The address every web part answers at, e.g. "http://127.0.0.1:8080". */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        new LoginServer(servers.accounts, servers.node).addTo(http);
        http.start();
    }

    void pointSdkAtIt() {
        UrlConfig.testMode = true;
        UrlConfig.debugHost = host();
    }

    void close() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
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

    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }
}
