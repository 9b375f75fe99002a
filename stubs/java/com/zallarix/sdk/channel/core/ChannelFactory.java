package com.zallarix.sdk.channel.core;

import android.app.Activity;
import android.app.Application;

import com.zallarix.sdk.channel.core.misc.log.LogTool;

/**
 * Stand-in for the channel vendors' SDKs (Baidu, Huawei, 4399, UC 9game, 360, Oppo, Vivo, Lenovo,
 * Xiaomi, Samsung, Coolpad, Meizu, Tencent yyb), which are not available here. It always creates
 * a channel that reports no channel: no channel id, and every call fails with 1006 (not
 * supported).
 */
public class ChannelFactory {

    /**
     * The code the SDK reads as "the channel does not support this".
     */
    static final int NOT_SUPPORTED = 1006;

    public static IChannelOpt createChannel(Application context, ConfigBundle configBundle) {
        return new NoChannelOpt();
    }

    /**
     * Answers each call at once, on the calling thread.
     */
    static class NoChannelOpt implements IChannelOpt {

        @Override
        public void init(Application context, ConfigBundle configBundle) {
            LogTool.i("no channel sdk in this build");
        }

        @Override
        public void init(Activity context, ConfigBundle configBundle) {
        }

        @Override
        public ChannelId getChannelId() {
            return null;
        }

        @Override
        public void login(Activity context, ILoginCallback callback) {
            callback.onFail(NOT_SUPPORTED, "no channel");
        }

        @Override
        public void pay(Activity context, String payInfo, IPayCallback callback) {
            callback.onFail(NOT_SUPPORTED, "no channel");
        }

        @Override
        public void getInfo(Activity context, IGetInfoCallback callback) {
            LogTool.w("no channel, getInfo");
        }

        @Override
        public void uploadRoleInfo(Activity context, String info, IUploadRoleCallback callback) {
            callback.onFail(NOT_SUPPORTED, "no channel");
        }

        @Override
        public void exit(Activity context, IExitCallback callback) {
            callback.onFail(NOT_SUPPORTED, "no channel");
        }
    }
}
