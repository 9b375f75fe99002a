package com.zallarix.sdk.channel.core;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.zallarix.sdk.channel.core.misc.log.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for this build's channel vendor SDK (Baidu), a sign-in and billing service that is not
 * available here and is not rebuilt: a plain channel that lets the project's channel code run. It
 * reports itself as baidu; its sign-in is one the SDK does not use (1006, so the ZM login runs);
 * its billing never takes a payment (the player cancels); exit is confirmed; a role with an id is
 * accepted.
 */
public class ChannelFactory {

    /**
     * The code the SDK reads as "the channel does not support this".
     */
    static final int NOT_SUPPORTED = 1006;
    /**
     * The player closed the vendor's pay page without paying.
     */
    static final int CANCELLED = 1;
    /**
     * What came in is not a JSON object (with a roleId, for a role).
     */
    static final int BAD_DATA = 2;

    public static IChannelOpt createChannel(Application context, ConfigBundle configBundle) {
        return new BaiduChannelOpt();
    }

    /**
     * Answers each call at once, on the calling thread.
     */
    static class BaiduChannelOpt implements IChannelOpt {

        @Override
        public void init(Application context, ConfigBundle configBundle) {
            LogTool.i("baidu channel, init for " + context.getPackageName());
        }

        @Override
        public void init(Activity context, ConfigBundle configBundle) {
            LogTool.i("baidu channel, attached to " + context.getClass().getSimpleName());
        }

        @Override
        public ChannelId getChannelId() {
            return ChannelId.baidu;
        }

        @Override
        public void login(Activity context, ILoginCallback callback) {
            callback.onFail(NOT_SUPPORTED, "baidu sign-in is not used by this SDK");
        }

        @Override
        public void pay(Activity context, String payInfo, IPayCallback callback) {
            JSONObject order = parse(payInfo);
            if (order == null) {
                callback.onFail(BAD_DATA, "not an order: " + payInfo);
                return;
            }
            LogTool.i("baidu channel, pay page for order ext " + order.optString("ext") + ", closed by the player");
            callback.onFail(CANCELLED, "player cancelled");
        }

        /**
         * No caller of the project hands one in; the callback has nothing to be told.
         */
        @Override
        public void getInfo(Activity context, IGetInfoCallback callback) {
        }

        @Override
        public void uploadRoleInfo(Activity context, String info, IUploadRoleCallback callback) {
            JSONObject role = parse(info);
            if (role == null || TextUtils.isEmpty(role.optString("roleId"))) {
                callback.onFail(BAD_DATA, "not a role: " + info);
                return;
            }
            LogTool.i("baidu channel, role " + role.optString("roleId") + " (" + role.optString("roleName")
                    + ", level " + role.optString("roleLevel") + ") accepted");
            callback.onSuccess(null);
        }

        @Override
        public void exit(Activity context, IExitCallback callback) {
            LogTool.i("baidu channel, exit confirmed by the player");
            callback.onSuccess(null);
        }

        private static JSONObject parse(String text) {
            try {
                return new JSONObject(text);
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }
    }
}
