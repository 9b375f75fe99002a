package com.zallarix.zmgamesdk.core.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zallarix.sdk.channel.compat.ChannelSdkCompat;
import com.zallarix.sdk.channel.compat.LoginListener;
import com.zallarix.sdk.channel.compat.utils.RoleInfo;
import com.zallarix.sdk.channel.core.ChannelId;
import com.zallarix.sdk.channel.core.ChannelSdk;
import com.zallarix.sdk.channel.core.Configuration;
import com.zallarix.sdk.channel.core.IExitCallback;
import com.zallarix.sdk.channel.core.IUploadRoleCallback;
import com.zallarix.sdk.channel.core.lifecycle.LifecycleItem;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * The SDK's entry to the channel SDK (ChannelSdkCompat). initSdk(Application) must run first;
 * until it has, every query answers false and no channel is assumed.
 */
public class ChannelMgr {

    private static boolean initialized = false;

    private static boolean appLifecycleAttached = false;

    private static ChannelLifecycleListener lifecycleListener = null;

    /**
     * The channel's gate is the project name, as set by initSDK's params. May run more than once
     * (initApplication, then initSDK); the Application lifecycle is attached only the first time.
     */
    public static void initSdk(Application application) {
        Configuration configuration = new Configuration();
        configuration.addProperty("logger", new ChannelLogger());
        configuration.addProperty("loggerDebug", SdkConfig.debugEnabled);
        configuration.addProperty("gate", SdkConfig.projectName);
        ChannelSdkCompat.init(application, configuration);
        initialized = true;

        if (!appLifecycleAttached) {
            appLifecycleAttached = true;
            ChannelSdkCompat.attachLifecycle(application);
        }
        Logger.info("ChannelMgr, initSdk, channel: " + ChannelSdkCompat.getChannelName());
    }

    /**
     * Also routes the activity's results, new intents and restarts from the SDK's lifecycle to the
     * channel.
     */
    public static void initSdk(Activity activity) {
        ChannelSdkCompat.init(activity);

        if (lifecycleListener == null) {
            LifecycleItem item = new LifecycleItem();
            ChannelSdkCompat.attachLifecycle(item);
            lifecycleListener = new ChannelLifecycleListener(item, activity);
            ZMGameSDK.defaultSDK().getLifecycle().registerChannel(lifecycleListener);
        } else {
            lifecycleListener.activity = activity;
        }
    }

    /**
     * 是否为渠道包: true once the channel SDK reports a channel.
     */
    public static boolean isChannle() {
        return initialized && ChannelSdkCompat.isChannelInitialized();
    }

    /**
     * 渠道是否为手机厂商的应用商店
     */
    public static boolean isChannlePhone() {
        if (!initialized) {
            return false;
        }
        ChannelId channelId = ChannelSdk.getChannelId();
        if (channelId == null) {
            return false;
        }
        switch (channelId) {
            case huawei:
            case oppo:
            case vivo:
            case lenevo:
            case xiaomi:
            case samsung:
            case coolpad:
            case meizu:
                return true;
            default:
                return false;
        }
    }

    /**
     * 渠道是否支持渠道登录: every known channel except baidu and samsung.
     */
    public static boolean isChannleSupportLogin() {
        return initialized && ChannelSdkCompat.isOtherChannel();
    }

    /**
     * Null when there is no channel.
     */
    public static String getChannelName() {
        return initialized ? ChannelSdkCompat.getChannelName() : null;
    }

    /**
     * A channel build updates through its app market: opens the market page of this app and
     * returns true. Returns false without a channel, or when no market app can open the page.
     */
    public static boolean handleUpdate() {
        if (!isChannle()) {
            return false;
        }
        Activity activity = ZMGameSDK.defaultSDK().getActivity();
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.warn("ChannelMgr, handleUpdate, no market: " + e.getMessage());
            return false;
        }
    }

    public static void login(Activity activity, LoginListener listener) {
        ChannelSdkCompat.login(activity, listener);
    }

    public static void exit(Activity activity, IExitCallback callback) {
        ChannelSdkCompat.exit(activity, callback);
    }

    public static void updateUserInfo(Activity activity, RoleInfo info, IUploadRoleCallback callback) {
        ChannelSdkCompat.uploadRoleInfo(activity, info, callback);
    }

    /**
     * Starts the channel's own pay page for the pay page's request number seq, which goes to
     * baidu and samsung as the order's "ext". The channel picks the product itself, so the order
     * is an empty JSON object ("" is no JSON, and would drop the "ext").
     */
    public static void preToPay(int seq) {
        Logger.debug("ChannelMgr, preToPay, seq: " + seq);
        ChannelSdkCompat.pay(ZMGameSDK.defaultSDK().getActivity(), "{}", new ChannelPayResultCallback(seq), seq);
    }
}
