/*
 * Registers on a given HttpServer the login endpoints, which reply with the node and voice
 * servers' local addresses, and the account-centre endpoints, which answer from the shared account
 * table and this object's in-memory maps of phone codes, image codes, inactive mail accounts and
 * accepted terms. Most account-centre handlers go through call, which parses the query and always
 * replies with status 200, and build their JSON body with answer. An image code is removed as soon
 * as a mail registration presents its key, so a later check that fails still spends that code. A
 * phone code stays until a registration with it succeeds.
 */
package com.zallarix.m2csm.baidu.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the login server (LS) and the account centre, which can't be had here: check_login
 * hands out the node server's address (and the voice-message upload's), audio_login the voice
 * server's, and the account-centre calls answer from the account table. The codes a player would
 * get by SMS, voice call, image or mail are printed as "[servers] ..." lines.
 */
final class LoginServer {
    private final Accounts accounts;
    private final NodeServer node;
    private final WebServers web;
    private final SecureRandom random = new SecureRandom();
    /** The code last sent to each phone, and each image captcha's code by its key. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> imgCodes = new ConcurrentHashMap<>();
    /** Mail accounts not yet activated, and the accounts that agreed to the service terms. */
    private final Set<String> inactive = ConcurrentHashMap.newKeySet();
    private final Set<String> agreed = ConcurrentHashMap.newKeySet();

    LoginServer(Accounts accounts, NodeServer node, WebServers web) {
        this.accounts = accounts;
        this.node = node;
        this.web = web;
    }

    void addTo(HttpServer http) {
        http.createContext("/check_login", exchange -> {
            Map<String, String> q = WebServers.query(exchange);
            WebServers.reply(exchange, 200, isEmpty(q.get("account")) || !"6".equals(q.get("platform"))
                    ? "{\"ret\":1,\"desc\":\"no account or platform\"}"
                    : "{\"ret\":0,\"Proxy_ser\":[[\"1\",\"127.0.0.1:" + node.port() + "\"]],\"voice_ser\":[[\""
                    + web.authority() + "\"]]}");
        });
        http.createContext("/audio_login", exchange -> {
            Map<String, String> q = WebServers.query(exchange);
            WebServers.reply(exchange, 200, isEmpty(q.get("account")) || !"6".equals(q.get("platform"))
                    ? "{\"ret\":1,\"desc\":\"no account or platform\"}"
                    : "{\"ret\":0,\"NS_ser\":[[1,\"127.0.0.1:" + web.voice.port() + "\"]]}");
        });
        call(http, "/acct/mobile/request", (q, e) -> {
            if (isEmpty(q.get("gate")) || isEmpty(q.get("devicecode"))) {
                return answer(10000, "", null, null);
            }
            // A guest account has no password until its first login sets it (the SDK makes one up).
            return answer(0, "", "account", accounts.addGuest().name);
        });
        call(http, "/acct/exist", (q, e) -> {
            String name = q.get("account");
            return accounts.get(name) == null ? answer(10300, "", null, null)
                    : answer(0, "", "active", !inactive.contains(name));
        });
        call(http, "/acct/serviceitem/get", (q, e) -> accounts.get(q.get("account")) == null
                ? answer(10300, "", null, null) : answer(0, "", "agree", agreed.contains(q.get("account"))));
        call(http, "/acct/serviceitem/update", (q, e) -> {
            if (accounts.get(q.get("account")) == null) {
                return answer(10300, "", null, null);
            }
            agreed.add(q.get("account"));
            return answer(0, "", null, null);
        });
        call(http, "/acct/phone/code", (q, e) -> {
            String phone = q.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return answer(10000, "", null, null);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[servers] " + ("voice".equals(q.get("type")) ? "voice call" : "SMS") + " to "
                    + phone + ": code " + code);
            return answer(0, "", null, null);
        });
        call(http, "/acct/phone/register", (q, e) -> {
            String phone = q.get("phone");
            if (phone == null || !q.getOrDefault("code", "").equals(smsCodes.get(phone))) {
                return answer(10301, "wrong code", null, null);
            }
            if (accounts.get(phone) != null) {
                return answer(10302, "registered", null, null);
            }
            smsCodes.remove(phone);
            accounts.add(phone, decode(q.get("password")));
            return answer(0, "", null, null);
        });
        call(http, "/acct/imgcode", (q, e) -> {
            String key = Long.toHexString(random.nextLong());
            String code = String.format("%04d", random.nextInt(10000));
            imgCodes.put(key, code);
            System.out.println("[servers] image code " + key + ": " + code);
            // The picture is a blank PNG: the code a player would read in it is the printed one.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            return WebServers.json("code", 0, "msg", "", "key", key,
                    "img", Base64.getEncoder().encodeToString(png.toByteArray())).toString();
        });
        call(http, "/acct/mail/register", (q, e) -> {
            String mail = q.get("mail");
            String code = q.get("key") == null ? null : imgCodes.remove(q.get("key"));
            if (code == null || !code.equals(q.get("code"))) {
                return answer(10301, "wrong code", null, null);
            }
            if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return answer(10000, "", null, null);
            }
            if (accounts.get(mail) != null) {
                return answer(10302, "registered", null, null);
            }
            accounts.add(mail, decode(q.get("password")));
            inactive.add(mail);
            mailActivation(mail);
            return answer(0, "", null, null);
        });
        call(http, "/acct/mail/resend", (q, e) -> {
            if (!inactive.contains(String.valueOf(q.get("mail")))) {
                return answer(10300, "", null, null);
            }
            mailActivation(q.get("mail"));
            return answer(0, "", null, null);
        });
        call(http, "/acct/mail/activate", (q, e) -> answer(inactive.remove(String.valueOf(q.get("mail"))) ? 0 : 10300, "", null, null));
    }

    private void mailActivation(String mail) {
        System.out.println("[servers] mail to " + mail + ": activate at " + web.host() + "/acct/mail/activate?mail=" + mail);
    }

    private interface Call {
        String answer(Map<String, String> query, HttpExchange exchange) throws IOException;
    }

    private static void call(HttpServer http, String path, Call call) {
        http.createContext(path, exchange -> WebServers.reply(exchange, 200, call.answer(WebServers.query(exchange), exchange)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A password as the account pages send it, Base64-encoded. */
    static String decode(String password) {
        return new String(Base64.getDecoder().decode(password == null ? "" : password), StandardCharsets.UTF_8);
    }

    /** The account centre's JSON reply {code, msg[, key: value]}. */
    private static String answer(int code, String msg, String key, Object value) {
        return (key == null ? WebServers.json("code", code, "msg", msg) : WebServers.json("code", code, "msg", msg, key, value)).toString();
    }
}
