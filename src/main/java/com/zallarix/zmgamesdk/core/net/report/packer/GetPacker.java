package com.zallarix.zmgamesdk.core.net.report.packer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** A record sent as the query of a GET to &lt;path&gt;callback/log (path empty: the report url). */
public class GetPacker extends Packer {

    private final String path;

    GetPacker(boolean async, String path) {
        super(async);
        this.path = path == null ? "" : path;
    }

    /** Adds fields given as name, value, name, value, ... */
    public GetPacker withParams(String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(keyValues[i], keyValues[i + 1]);
        }
        return this;
    }

    public String getPath() {
        return path;
    }

    /** "?name=value&amp;..." with the values url-encoded. */
    public String getQuery() {
        putSendTimeFields();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(e.getKey()).append('=');
            try {
                sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                sb.append(e.getValue());
            }
        }
        return sb.toString();
    }
}
