/*
 * Builds signed help-page URLs from server-supplied configuration and the logged-in account.
 * setConfig stores a JSON array of base URLs and a key. Each URL is the array's first entry plus a
 * gameinfo parameter: the query from buildGameInfo, signed by UrlSigner with that key. The
 * question page also adds the category and question stored by setQuestion.
 */
package com.zallarix.zmgamesdk.faq;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.crypto.UrlSigner;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;

public class FaqUrlBuilder {

    private String baseUrls;
    private String appKey;
    private String category;
    private String question;

    public void setConfig(String baseUrls, String appKey) {
        this.baseUrls = baseUrls;
        this.appKey = appKey;
    }

    /**
     * Joins the key, the Base64 UTF-8 account name, the project name, the account id twice, and
     * fixed server, language and device values into a query string. Returns null if UTF-8 encoding
     * fails.
     */
    private String buildGameInfo() {
        String url = null;
        try {
            String nick = Base64Util.encode(SdkCore.getInstance().getAccountInfo().zmName.getBytes("UTF8"));
            url = "key=" + appKey + "&nick=" + nick
                    + "&gate=" + SdkConfig.projectName
                    + "&userid=" + SdkCore.getInstance().getAccountInfo().zmId
                    + "&serverid=" + "1"
                    + "&aid=" + SdkCore.getInstance().getAccountInfo().zmId
                    + "&lang=" + "zh_CN"
                    + "&device=" + "Android";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * A JSON error, an empty array or null game info all give null, which callers treat as nothing
     * to open.
     */
    public String getFaqUrl() {
        String url = null;
        try {
            JSONArray jsonBaseUrls = new JSONArray(baseUrls);
            String gameInfo = buildGameInfo();
            if (gameInfo != null) {
                url = jsonBaseUrls.get(0) + "?gameinfo=" + UrlSigner.sign(gameInfo, appKey);
            }
        } catch (Exception e) {
            Logger.d("getFaqUrl " + e.getMessage());
        }
        return url;
    }

    public void setQuestion(String category, String question) {
        this.category = category;
        this.question = question;
    }

    /**
     * Null parts are left out. After reset they are empty strings and are still appended: category
     * "a" with a null question adds &category=a, while an empty category adds &category= with no
     * value.
     */
    private String buildPayUrl(String category, String question) {
        String url = null;
        String versionType = "";
        if (category != null) {
            versionType = "&category=" + category;
        }

        String versionName = "";
        if (question != null) {
            versionName = "&question=" + question;
        }
        StackLog.log((Object) ("faq openPayUrl category =" + category + ",question =" + question));
        String gameInfo = buildGameInfo();
        if (gameInfo != null) {
            gameInfo += versionType + versionName;
            StackLog.log((Object) ("faq openPayUrl gameInfo =" + gameInfo));
            try {
                url = new JSONArray(baseUrls).get(0) + "?gameinfo=" + UrlSigner.sign(gameInfo, appKey);
                StackLog.log((Object) ("faq openPayUrl openPayUrl =" + url));
            } catch (Exception e) {
                Logger.d("getFaqUrl " + e.getMessage());
            }
        }
        return url;
    }

    /**
     * False if either value is null or empty, including after reset.
     */
    public boolean isConfigured() {
        return !(TextUtils.isEmpty(baseUrls) || TextUtils.isEmpty(appKey));
    }

    public String getPayUrl() {
        return buildPayUrl(category, question);
    }

    public void reset() {
        baseUrls = "";
        appKey = "";
        category = "";
        question = "";
    }

}
