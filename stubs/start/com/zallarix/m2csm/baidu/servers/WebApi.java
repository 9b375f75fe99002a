package com.zallarix.m2csm.baidu.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zallarix.zmgamesdk.core.navigation.RaffleDispatcher;

import org.json.JSONArray;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's web API (UrlConfig.webHost: gift check, raffle pick, share info and its
 * picture), the voice-message file server (chunked upload /gv/ulGV.jsp, then download) and the
 * log-upload server, which can't be had here.
 */
final class WebApi {
    static final String LOG_UPLOAD = "/log/upload";
    private static final String SHARE_PICTURE = "/csmsy_gift/share.png";
    private final Accounts accounts;
    private final WebServers web;
    private final Set<String> pickedTokens = ConcurrentHashMap.newKeySet();
    /** Voice messages being uploaded by their key, and the stored ones by their download path. */
    private final Map<String, byte[]> uploading = new ConcurrentHashMap<>();
    private final Map<String, byte[]> voiceFiles = new ConcurrentHashMap<>();

    WebApi(Accounts accounts, WebServers web) {
        this.accounts = accounts;
        this.web = web;
    }

    void addTo(HttpServer http) {
        http.createContext("/zm/gift/api/check_receive", exchange -> {
            Accounts.Account account = accounts.byZmId(WebServers.form(exchange).get("uid"));
            // Gifts go to ZM accounts; a guest's must be bound to one first.
            WebServers.reply(exchange, 200, account == null ? "{\"code\":2,\"msg\":\"no such user\"}"
                    : account.name.endsWith("@mobile") ? "{\"code\":3,\"msg\":\"not bound\"}" : "{\"code\":1}");
        });
        http.createContext("/zm/raffle/pick", exchange -> {
            String token = WebServers.form(exchange).get("token");
            if (token == null || token.isEmpty() || !pickedTokens.add(token)) {
                WebServers.reply(exchange, 200, "{\"code\":2,\"msg\":\"no such draw or already picked\"}");
                return;
            }
            // Each draw's prize follows from its token, one of the game's raffle items.
            String[] kind = RaffleDispatcher.rewardIds[Math.floorMod(token.hashCode(), RaffleDispatcher.rewardIds.length)];
            String item = kind[Math.floorMod(token.hashCode() / 7, kind.length)];
            WebServers.reply(exchange, 200, WebServers.json("code", 1, "data",
                    new JSONArray().put(WebServers.json("item_id", item, "number", 1)).toString()).toString());
        });
        http.createContext("/zm/raffle/share/info", exchange -> WebServers.reply(exchange, 200, WebServers.json(
                "code", 1, "data", WebServers.json("message", "Come and draw gifts with me",
                        "url", web.host() + "/csmsy_gift/index.html", "picture", web.host() + SHARE_PICTURE)).toString()));
        http.createContext(SHARE_PICTURE, exchange -> {
            // The shared picture: a small PNG, one orange disc.
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    picture.setRGB(x, y, (x - 32) * (x - 32) + (y - 32) * (y - 32) < 28 * 28 ? 0xFFE86A1C : 0);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            WebServers.reply(exchange, 200, png.toByteArray());
        });
        http.createContext("/gv/ulGV.jsp", this::uploadVoice);
        http.createContext("/gv/dl/", exchange -> {
            byte[] file = voiceFiles.get(exchange.getRequestURI().getPath());
            WebServers.reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        });
        http.createContext(LOG_UPLOAD, exchange -> {
            List<String[]> parts = multipart(exchange);
            long files = parts.stream().filter(p -> p[0].equals("files") && p[1] != null).count();
            boolean project = parts.stream().anyMatch(p -> p[0].equals("project") && !p[2].isEmpty());
            WebServers.reply(exchange, 200, files > 0 && project ? "{\"code\":1,\"msg\":\"" + files + " files\"}"
                    : "{\"code\":0,\"msg\":\"no project or no files\"}");
        });
    }

    /** One chunk of a voice message: the key signs the address and the size; the last one stores it. */
    private void uploadVoice(HttpExchange exchange) throws IOException {
        Map<String, String> q = WebServers.query(exchange);
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/gv/ulGV.jsp?"
                + query.substring(0, Math.max(0, query.indexOf("&key=")));
        String key = q.get("key");
        List<String[]> parts = multipart(exchange);
        try {
            String[] range = q.get("range").split("-");
            int start = Integer.parseInt(range[0]);
            int end = Integer.parseInt(range[1]);
            int total = Integer.parseInt(q.get("total"));
            String signed = Base64.getEncoder().encodeToString((base + "==" + total).getBytes(StandardCharsets.UTF_8));
            byte[] chunk = parts.get(0)[2].getBytes(StandardCharsets.ISO_8859_1);
            if (accounts.byZmId(q.get("uid")) == null || !signed.equals(key) || chunk.length != end - start || end > total) {
                WebServers.reply(exchange, 403, "refused");
                return;
            }
            byte[] file = uploading.computeIfAbsent(key, k -> new byte[total]);
            System.arraycopy(chunk, 0, file, start, chunk.length);
            if (end < total) {
                WebServers.reply(exchange, 200, "range " + end);
                return;
            }
            uploading.remove(key);
            String path = "/gv/dl/" + q.get("uid") + "/" + (voiceFiles.size() + 1) + "-" + parts.get(0)[1];
            voiceFiles.put(path, file);
            WebServers.reply(exchange, 200, web.host() + path);
        } catch (RuntimeException e) {
            WebServers.reply(exchange, 400, "bad request");
        }
    }

    /** The parts of a multipart/form-data body: {name, file name or null, content as ISO-8859-1}. */
    private static List<String[]> multipart(HttpExchange exchange) throws IOException {
        List<String[]> parts = new ArrayList<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (b < 0) {
            return parts;
        }
        String[] pieces = body.split("--" + java.util.regex.Pattern.quote(type.substring(b + 9).replace("\"", "")));
        for (String piece : pieces) {
            int head = piece.indexOf("\r\n\r\n");
            if (head < 0 || !piece.endsWith("\r\n")) {
                continue;
            }
            String headers = piece.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.add(new String[]{name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                    piece.substring(head + 4, piece.length() - 2)});
        }
        return parts;
    }
}
