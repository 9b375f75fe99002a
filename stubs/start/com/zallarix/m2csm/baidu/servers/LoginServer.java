package com.zallarix.m2csm.baidu.servers;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the login server (LS) and the account centre, which can't be had here: check_login
 * hands out the node server's address, the account-centre calls answer from the account table.
 */
final class LoginServer {
    private final Accounts accounts;
    private final NodeServer node;

    LoginServer(Accounts accounts, NodeServer node) {
        this.accounts = accounts;
        this.node = node;
    }

    void addTo(HttpServer http) {
        http.createContext("/check_login", exchange -> {
            Map<String, String> q = WebServers.query(exchange);
            String account = q.get("account");
            WebServers.reply(exchange, 200, account == null || account.isEmpty() || !"6".equals(q.get("platform"))
                    ? "{\"ret\":1,\"desc\":\"no account or platform\"}"
                    : "{\"ret\":0,\"Proxy_ser\":[[\"1\",\"127.0.0.1:" + node.port() + "\"]]}");
        });
        http.createContext("/acct/mobile/request", exchange -> {
            Map<String, String> q = WebServers.query(exchange);
            if (isEmpty(q.get("gate")) || isEmpty(q.get("devicecode"))) {
                WebServers.reply(exchange, 200, answer(10000, "lack params", null, null));
                return;
            }
            // A guest account has no password until its first login sets it (the SDK makes one up).
            Accounts.Account guest = accounts.addGuest();
            WebServers.reply(exchange, 200, answer(0, "", "account", guest.name));
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The account centre's JSON reply {code, msg[, key: value]}. */
    static String answer(int code, String msg, String key, Object value) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("msg", msg);
            return (key == null ? json : json.put(key, value)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
