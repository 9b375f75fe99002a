/*
 * Builds the check_login request URL for one account, fetches it over HTTP and turns the JSON
 * reply into a CheckLoginResult. parseResponse checks the ret code, then pulls the proxy address,
 * backup addresses, image hosts, voice servers and head-image hosts through private helpers. It
 * also pushes the head and voice lists into the SDK resource config. Every failure path returns
 * null and leaves a reason in message, so callers read getMessage after parseResponse to learn
 * why.
 */
package com.zallarix.zmgamesdk.core.login;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助读取LS的check_login接口信息
 */
class CheckLoginParser {

    /**
     * Set once by the constructor and URL-encoded into the query by buildUrl.
     */
    private String account = null; //账号
    private String message = null; //解析结果描述消息

    CheckLoginParser(@NonNull String account) {
        this.account = account;
    }

    @NonNull
    public String buildUrl(@NonNull String domain) {
        if (!domain.startsWith("http")) {
            domain = "https://" + domain;
        }

        return domain + "/check_login?" +
            "account=" + Uri.encode(account) +
            "&platform=6";
    }

    @Nullable
    public String fetch(@NonNull String url) {
        // Returns the raw body as OkHttpUtil gives it; parseResponse treats a null and an empty
        // body alike.
        return OkHttpUtil.get(url);
    }

    @Nullable
    public CheckLoginResult parseResponse(@Nullable String content) {
        // Null or empty content stops here with the message "null".
        if (TextUtils.isEmpty(content)) {
            message = "null";
            return null;
        }

        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            message = "invalid format, '" + content + "'";
            return null;
        }

        // A missing or non-numeric ret reads as -1 and so counts as failure; only an explicit 0
        // continues.
        int retCode = json.optInt("ret", -1);
        if (retCode != 0) {
            String desc = json.optString("desc", "no description");
            message = "fail, code=" + retCode + ", desc=" + desc;
            return null;
        }

        NsAddress ns = parseProxyNs(json);
        List<NsAddress> backupNs = parseBackupNs(json);

        List<String> imgList = parseImgList(json);
        List<String> voiceList = parseVoiceList(json);

        List<String> userHeadList = parseUserHeadList(json);
        // Head and voice lists are stored before the address check, so they are applied even when
        // the reply is rejected below for having no address.
        SdkCore.getInstance().getResourceConfig().setHeadUrls(userHeadList);
        SdkCore.getInstance().getResourceConfig().setVoiceServers(voiceList);
        // The reply is usable with either a proxy address or at least one backup address; image
        // and voice lists are not required.
        if (ns == null && ArrayUtils.isEmpty(backupNs)) {
            message = "unavailable address.";
            return null;
        }

        message = "ns=" + StringUtils.summarize(ns) + ", pingNsList=" + StringUtils.summarize(backupNs) + "imgList=" + StringUtils.summarize(imgList);
        return new CheckLoginResult(ns, backupNs, imgList, voiceList);
    }

    @Nullable
    private NsAddress parseProxyNs(@NonNull JSONObject json) {
        NsAddress value = null;

        // Expects Proxy_ser as an array of arrays and reads only the second element of the first
        // entry, e.g. [["a","b"]] parses "b"; any shorter shape yields null.
        JSONArray serverArray = json.optJSONArray("Proxy_ser");
        if (serverArray != null && serverArray.length() >= 1) {
            JSONArray addrArray = serverArray.optJSONArray(0);
            if (addrArray != null && addrArray.length() >= 2) {
                String addrText = addrArray.optString(1);
                value = NsAddress.parse(addrText, true);
            }
        }

        return value;
    }

    @Nullable
    private List<NsAddress> parseBackupNs(@NonNull JSONObject json) {
        // Entries are read as strings one by one and those NsAddress.parse rejects are skipped;
        // the list is created lazily, so an absent or wholly invalid array gives null rather than
        // an empty list.
        List<NsAddress> backupNsList = null;
        JSONArray backupArray = json.optJSONArray("BackupNS");
        if (backupArray != null) {
            for (int i = 0; i < backupArray.length(); ++i) {
                String itemText = backupArray.optString(i);
                NsAddress itemValue = NsAddress.parse(itemText, false);
                if (itemValue != null) {
                    if (backupNsList == null) {
                        backupNsList = new ArrayList<>();
                    }

                    backupNsList.add(itemValue);
                }
            }
        }
        return backupNsList;
    }

    @Nullable
    private List<String> parseImgList(@NonNull JSONObject json) {
        List<String> value = null;

        // Each img_ser entry is an inner array whose first non-empty element is trimmed and kept,
        // e.g. [[" a "],[],["b"]] gives ["a","b"]; null when nothing qualifies.
        JSONArray imgArray = json.optJSONArray("img_ser");
        if (imgArray != null) {
            for (int i = 0; i < imgArray.length(); ++i) {
                JSONArray innerArray = imgArray.optJSONArray(i);
                if (innerArray != null && innerArray.length() >= 1) {
                    String domain = innerArray.optString(0, null);
                    if (!TextUtils.isEmpty(domain)) {
                        domain = domain.trim();
                        if (value == null) {
                            value = new ArrayList<>();
                        }
                        value.add(domain);
                    }
                }
            }
        }

        return value;
    }

    @Nullable
    private List<String> parseVoiceList(@NonNull JSONObject json) {
        List<String> value = null;
        JSONArray voiceArray = json.optJSONArray("voice_ser");
        if (voiceArray != null) {
            JSONArray innerArray = null;
            try {
                // getJSONArray throws when voice_ser is empty or its first element is not an
                // array; the exception is printed and the method returns null.
                innerArray = voiceArray.getJSONArray(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (innerArray != null) {
                String domain = innerArray.optString(0, null);
                if (!TextUtils.isEmpty(domain)) {
                    // Only the first string of the first inner array is read, as a comma-separated
                    // list, e.g. "a,b" gives ["a","b"]; Arrays.asList returns a fixed-size list.
                    String[] domains = domain.split(",");
                    if (domains != null && domains.length > 0) {
                        value = Arrays.asList(domains);
                    }
                }
            }
        }

        return value;
    }

    /**
     * Reads down_img_ser.user_head as a flat string array, trimming each non-empty entry; null
     * when the object, the array or every entry is missing.
     */
    private List<String> parseUserHeadList(@NonNull JSONObject json) {
        List<String> value = null;
        JSONObject imgObject = json.optJSONObject("down_img_ser");
        if (imgObject != null) {
            JSONArray userHeadArray = imgObject.optJSONArray("user_head");
            if (userHeadArray != null) {
                for (int i = 0; i < userHeadArray.length(); i++) {

                    String domain = userHeadArray.optString(i, null);
                    if (!TextUtils.isEmpty(domain)) {
                        domain = domain.trim();
                        if (value == null)
                            value = new ArrayList<>();
                        value.add(domain);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Holds the reason from the latest parseResponse call; null before the first call.
     */
    @Nullable
    public String getMessage() {
        return message;
    }
}
