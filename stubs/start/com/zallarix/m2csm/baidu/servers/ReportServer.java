package com.zallarix.m2csm.baidu.servers;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the big-data report server, the notice server and the update server, which can't be
 * had here: a session start gets a new identity code, later records must carry one it gave; the
 * notices of a game are those published for it, else none; the update info is the release a test
 * published for the game, else none.
 */
final class ReportServer {
    static final String REPORT = "/report/";
    private final AtomicInteger sessions = new AtomicInteger();
    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    /** The published release of each game id: {version, forceUpdateVersion, url}. */
    private final Map<String, String[]> releases = new ConcurrentHashMap<>();
    /** The notices published for each game, by its project name. */
    private final Map<String, JSONArray> notices = new ConcurrentHashMap<>();

    /** Publishes a notice of the game (its project name; type 0 urgent, 2 force update) for Android players. */
    void notice(String game, int type, String title, String content) {
        notices.computeIfAbsent(game, g -> new JSONArray()).put(WebServers.json("platform", 2, "type", type,
                "title", title, "content", content));
    }

    /** Publishes a release of the game: the update info answers it from now on. */
    void release(int gameId, String version, String forceUpdateVersion, String url) {
        releases.put(String.valueOf(gameId), new String[]{version, forceUpdateVersion, url});
    }

    void addTo(HttpServer http) {
        http.createContext(REPORT, exchange -> {
            Map<String, String> q = WebServers.query(exchange);
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.equals(REPORT + "callback/log")) {
                if ("session_start".equals(q.get("eid")) && "1".equals(q.get("type"))) {
                    String code = "ID" + (100 + sessions.incrementAndGet());
                    codes.add(code);
                    WebServers.reply(exchange, 200, code + "\n");
                } else {
                    WebServers.reply(exchange, q.get("eid") != null && codes.contains(String.valueOf(q.get("code"))) ? 200 : 400, "");
                }
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals(REPORT)) {
                int status = 200;
                try {
                    new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    status = 400;
                }
                WebServers.reply(exchange, status, "");
            } else {
                WebServers.reply(exchange, 404, "");
            }
        });
        http.createContext("/js/notice/", exchange -> {
            String file = exchange.getRequestURI().getPath().substring("/js/notice/".length());
            JSONArray items = file.endsWith("_ch.txt") ? notices.getOrDefault(file.substring(0, file.length() - 7), new JSONArray()) : null;
            WebServers.reply(exchange, items == null ? 404 : 200, items == null ? "" : WebServers.json("ext_data",
                    WebServers.json("items", items)).toString());
        });
        http.createContext("/csmpk/force_update/get", exchange -> {
            Map<String, String> q = WebServers.query(exchange);
            String[] release = releases.get(String.valueOf(q.get("game_id")));
            WebServers.reply(exchange, 200, (q.get("token") == null || !"info_id".equals(q.get("act")) || !"6".equals(q.get("platform"))
                    ? WebServers.json("code", -1, "msg", "bad request") : release == null ? WebServers.json("code", 0, "msg", "no release")
                    : WebServers.json("code", 1, "data", WebServers.json("version", release[0],
                    "forceUpdateVersion", release[1], "url", release[2]))).toString());
        });
    }
}
