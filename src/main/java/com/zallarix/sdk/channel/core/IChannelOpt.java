/*
 * Declares the operations each channel implements: init from either an Application or an Activity,
 * then login, pay, info, role upload and exit, each reporting through its own callback.
 */
package com.zallarix.sdk.channel.core;

import android.app.Activity;
import android.app.Application;

/**
 * 渠道的操作接口, 每个渠道实现一个
 */
public interface IChannelOpt {

    void init(Application context, ConfigBundle configBundle);

    void init(Activity context, ConfigBundle configBundle);

    /**
     * @return 渠道Id, null when there is no channel
     */
    ChannelId getChannelId();

    void login(Activity context, ILoginCallback callback);

    void pay(Activity context, String payInfo, IPayCallback callback);

    void getInfo(Activity context, IGetInfoCallback callback);

    void uploadRoleInfo(Activity context, String info, IUploadRoleCallback callback);

    void exit(Activity context, IExitCallback callback);
}
