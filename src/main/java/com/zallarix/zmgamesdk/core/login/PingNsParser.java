/*
 * Builds the ping URL for one account and a given domain, and parses the JSON reply into the
 * single address held in its conn field. Every outcome of parse records a reason in message.
 */
package com.zallarix.zmgamesdk.core.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助读取NS的ping接口信息
 */
class PingNsParser {

    private String message = null; //返回的描述消息
    private String account = null;

    PingNsParser(String account) {
        this.account = account;
    }

    @NonNull
    public String buildUrl(@NonNull String domain) {
        //domain中未含协议部分时补上http
        if (!domain.startsWith("http")) {
            domain = "http://" + domain;
        }

        return domain + "?" +
            "account=" + account +
            "&platform=6";
    }

    @Nullable
    public NsAddress parse(@Nullable String response) {
        if (TextUtils.isEmpty(response)) {
            message = "null";
            return null;
        }

        // Also rejects whitespace-only replies, which TextUtils.isEmpty lets through.
        if (response.trim().length() == 0) {
            message = "null";
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            message = "invalid json format";
            Logger.i(e, "PingNS, parser, fail, content: %s", response);
            return null;
        }

        // A missing ret reads as -1, so only an explicit 0 continues.
        int code = json.optInt("ret", -1);
        if (code != 0) {
            message = "invalid retCode, [" + code + "]";
            Logger.e("PingNS, parse fail, code=%d", code);
            return null;
        }

        // A missing conn yields null for NsAddress.parse; when no address comes back, the message
        // quotes the whole reply.
        String result = json.optString("conn", null);
        NsAddress address = NsAddress.parse(result, true);
        if (address == null) {
            message = "invalid address '" + response + "'";
            return null;
        }

        message = "OK. address=" + StringUtils.summarize(address);
        return address;
    }

    /**
     * Reflects the latest parse call, including the success summary.
     */
    @Nullable
    public String getMessage() {
        return message;
    }
}
