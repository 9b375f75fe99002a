/*
 * Static entry point that turns configuration into a channel implementation and forwards each
 * game-facing call to it. Application init builds the config bundle, sets up logging and the logic
 * hook, then creates and initializes the IChannelOpt; activity init reuses the stored bundle.
 * Every call except init(Application), getVersion, getLoginUser and the two attachLifecycle
 * methods first runs checkInit and then delegates to the channel object. Successful logins pass
 * through LoginCallbackProxy, which records the user for getLoginUser.
 */
package com.zallarix.sdk.channel.core;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.zallarix.sdk.channel.core.lifecycle.Lifecycle;
import com.zallarix.sdk.channel.core.lifecycle.LifecycleItem;
import com.zallarix.sdk.channel.core.misc.ExceptionUtil;
import com.zallarix.sdk.channel.core.misc.log.LogTool;

/**
 * 渠道SDK, 对外提供接口的类
 * <p>
 * 调用方需要主动调用以下方法，完成初始化
 * - {@link ChannelSdk#init(Application, Configuration)}
 * - {@link ChannelSdk#init(Activity)}
 * <p>
 * 并且还需要attach下生命周期:
 * - {@link ChannelSdk#attachLifecycle(Application)}
 */
@SuppressWarnings("unused")
public class ChannelSdk {

    /**
     * Bundle from application init, kept for init(Activity); it is assigned only after the channel
     * has finished its own init.
     */
    private static ConfigBundle sConfigBundle = null;

    /**
     * Channel created by ChannelFactory; checkInit treats null here as not initialized.
     */
    private static IChannelOpt sChannelOpt = null;

    /**
     * Set by LoginCallbackProxy on each successful login; a later failure leaves it unchanged, and
     * it is null before any success.
     */
    static ChannelUser sUser = null;

    private ChannelSdk() {
    }

    public static String getVersion() {
        return "1.3";
    }

    /**
     * 注册全局配置，及用于初始化
     *
     * @param context       context
     * @param configuration 配置类
     */
    public static void init(@NonNull final Application context, @NonNull Configuration configuration) {
        // Logging is set up first so that warnings from later steps, such as LogicOperation
        // falling back to its default, go through the configured logger.
        final ConfigBundle configBundle = configuration.createBundle();

        // 首先初始化日志组件
        LogTool.init(configBundle);

        // 初始化逻辑处理
        LogicOperation.init(configBundle.getObject("logicOpt", ILogicOpt.class, null));

        // 创建渠道对象
        sChannelOpt = ChannelFactory.createChannel(context, configBundle);
        // 初始化渠道对象
        sChannelOpt.init(context, configBundle);

        sConfigBundle = configBundle;
    }

    /**
     * 初始化activity
     *
     * @param context activity
     */
    public static void init(@NonNull final Activity context) {
        checkInit();

        // Passes the same bundle the application-level init received, so the channel sees one
        // configuration for both stages.
        sChannelOpt.init(context, sConfigBundle);
    }

    /**
     * 获取渠道Id
     *
     * @return 渠道Id
     */
    public static ChannelId getChannelId() {
        checkInit();

        return sChannelOpt.getChannelId();
    }

    /**
     * Only checks the channel object; what happens when it is missing is left to
     * ExceptionUtil.onError.
     */
    private static void checkInit() {
        if (sChannelOpt == null) {
            ExceptionUtil.onError("need to initialize channelSdk first.");
        }
    }

    private static IChannelOpt getOpt() {
        return sChannelOpt;
    }

    /**
     * 登录
     *
     * @param context   activity
     * @param callback 登录回调
     */
    public static void login(@NonNull final Activity context, final ILoginCallback callback) {
        checkInit();

        // The callback is wrapped so the user is recorded before the caller hears of success.
        getOpt().login(context, new LoginCallbackProxy(callback));
    }

    /**
     * 获取登录的用户
     *
     * @return the login user
     */
    @Nullable
    public static ChannelUser getLoginUser() {
        return sUser;
    }


    /**
     * 拉起支付
     *
     * @param context  activity
     * @param payInfo  附加数据
     * @param callback 支付回调
     */
    public static void pay(@NonNull Activity context, String payInfo, IPayCallback callback) {
        checkInit();

        getOpt().pay(context, payInfo, callback);
    }

    /**
     * 获取渠道相关信息
     *
     * @param context  activity
     * @param callback callback
     */
    public static void getInfo(@NonNull final Activity context, IGetInfoCallback callback) {
        checkInit();

        getOpt().getInfo(context, callback);
    }

    /**
     * 上传角色信息
     *
     * @param context  activity
     * @param info     上传CP附加的信息
     * @param callback callback
     */
    public static void uploadRoleInfo(@NonNull final Activity context, String info, IUploadRoleCallback callback) {
        checkInit();

        getOpt().uploadRoleInfo(context, info, callback);
    }

    /**
     * 退出
     *
     * @param context  activity
     * @param callback callback
     */
    public static void exit(@NonNull final Activity context, IExitCallback callback) {
        checkInit();

        getOpt().exit(context, callback);
    }

    /**
     * 需要注册Application的生命周期
     *
     * @param context application
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void attachLifecycle(@NonNull final Application context) {
        // Requires API 14 because it registers on the Application's activity callbacks; the
        // LifecycleItem overload covers older versions.
        Lifecycle.attachLifecycle(context);
    }

    /**
     * 针对低版本(2.3等)，不支持Application的{@link Application.ActivityLifecycleCallbacks}
     *
     * @param item lifecycle item
     */
    public static void attachLifecycle(@NonNull final LifecycleItem item) {
        Lifecycle.attachLifecycle(item);
    }

    /**
     * Login 回调代理，处理部分登陆之后的逻辑
     */
    static class LoginCallbackProxy implements ILoginCallback {
        private ILoginCallback mCallback = null;

        LoginCallbackProxy(ILoginCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onSuccess(String uid, String sid, String extra) {
            // The extra string is not stored; the user's third field is left null.
            sUser = new ChannelUser(uid, sid, null);

            // A null caller callback is allowed; the user is still recorded.
            if (mCallback != null) {
                mCallback.onSuccess(uid, sid, extra);
            }
        }

        @Override
        public void onFail(int errorCode, String errorInfo) {
            if (mCallback != null) {
                mCallback.onFail(errorCode, errorInfo);
            }

            ThreadLocal<String> local = new ThreadLocal<>();
        }
    }
}
