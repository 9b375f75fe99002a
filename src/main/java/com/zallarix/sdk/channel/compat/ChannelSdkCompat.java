/*
 * Wraps ChannelSdk with app-level steps. The Application init stores the gate string and the
 * progress display in static fields and sets up the account center. login passes the channel
 * result through LoginCallbackWrapper for server verification, and pay rewrites the order JSON for
 * each channel before handing it on. The Application init must run before the Activity init, which
 * attaches the display that the first one stored. getChannelName maps the channel enum to a short
 * name; when that name is null, login verification and payment are both refused.
 */
package com.zallarix.sdk.channel.compat;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallarix.sdk.channel.compat.acctcenter.AcctCenterApi;
import com.zallarix.sdk.channel.compat.utils.ChannelLog;
import com.zallarix.sdk.channel.compat.utils.MainThreadPoster;
import com.zallarix.sdk.channel.compat.utils.RoleInfo;
import com.zallarix.sdk.channel.compat.utils.progress.DisplayProvider;
import com.zallarix.sdk.channel.compat.utils.progress.ProgressControl;
import com.zallarix.sdk.channel.core.ChannelId;
import com.zallarix.sdk.channel.core.ChannelSdk;
import com.zallarix.sdk.channel.core.ConfigBundle;
import com.zallarix.sdk.channel.core.Configuration;
import com.zallarix.sdk.channel.core.ConfigurationCompat;
import com.zallarix.sdk.channel.core.IExitCallback;
import com.zallarix.sdk.channel.core.IGetInfoCallback;
import com.zallarix.sdk.channel.core.IPayCallback;
import com.zallarix.sdk.channel.core.IUploadRoleCallback;
import com.zallarix.sdk.channel.core.lifecycle.LifecycleItem;
import com.zallarix.sdk.channel.core.misc.ExceptionUtil;
import com.zallarix.sdk.channel.core.misc.MetaData;
import com.zallarix.sdk.channel.core.misc.log.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdkCompat {

    /**
     * Static state shared across the package: LoginVerifyTask reads gate, LoginVerifyCallback and
     * LoginVerifyTask use displayDevice, and VerifySuccessTask writes extInfo after a successful
     * login.
     */
    static String gate = null;
    static ProgressControl displayDevice = null;
    static String extInfo = null;

    public static void init(@NonNull Application application, @NonNull Configuration configuration){
        ChannelSdk.init(application, configuration);


        ConfigBundle configBundle = ConfigurationCompat.generateBundle(configuration);

        gate = configBundle.getString("gate", null);
        if (gate == null){
            // A missing gate is reported through ExceptionUtil.onError; gate is later passed to
            // every account-center login call.
            ExceptionUtil.onError("GATE should not be null");
        }
        LogTool.i("channelSdkCompat", "gate: " + gate);

        // The display provider is configured from the same bundle before getDisplay reads from it.
        DisplayProvider.configure(configBundle);

        displayDevice = DisplayProvider.getDisplay();
        LogTool.i("channelSdkCompat", "display device: " + displayDevice);

        AcctCenterApi.configure(application, configBundle);

       LogTool.i("channelSdkCompat", "AccountCenter init end");
    }

    public static void init(@NonNull Activity activity){
        ChannelSdk.init(activity);
        // displayDevice is null unless the Application init ran first, so calling this earlier
        // throws a NullPointerException.
        displayDevice.attach(activity);
        ChannelLog.info("Channel - " + getChannelName() + " init end");
    }

    public static void attachLifecycle(@NonNull LifecycleItem lifecycleItem){
        ChannelSdk.attachLifecycle(lifecycleItem);
    }

    public static void attachLifecycle(@NonNull Application application){
        ChannelSdk.attachLifecycle(application);
    }

    public static void login(@NonNull Activity activity, final LoginListener loginCallback){
        // The wrapper keeps the activity so that LoginVerifyTask can show the progress display on
        // it.
        ChannelSdk.login(activity, new LoginCallbackWrapper(loginCallback, activity));
    }


    /**
     * Returns {"appid": value} when the appId metadata is non-empty, otherwise "{}".
     */
    public static String buildMetaJson(Application application) {
        MetaData metaData = MetaData.generate(application);
        JSONObject dataObj = new JSONObject();
        String appId = null;
        appId = metaData.getString("appId");
        if (!TextUtils.isEmpty(appId)) {
            try {
                dataObj.put("appid", appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataObj.toString();
    }

    public static void pay(@NonNull Activity activity, String order, IPayCallback payListener){
        // extInfo comes from the last verified login and is stored as "ext"; if order is not valid
        // JSON, the error is printed and order passes on unchanged.
        if (!TextUtils.isEmpty(extInfo)) {
            try {
                JSONObject dataObj = new JSONObject(order);
                dataObj.put("ext", extInfo);
                order = dataObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null channel name means the channel id is null or has no mapping; the failure is then
        // posted to the main thread as code 3 instead of paying.
        if (ChannelSdkCompat.getChannelName() != null) {
            ChannelLog.info("channelId: " + ChannelSdk.getChannelId());
            // Only game4399, uc9Game and huawei reshape the order; every other channel receives it
            // as is.
            if (ChannelSdk.getChannelId() == ChannelId.game4399) {
                order = Game4399OrderConverter.convertOrder(order);
                ChannelLog.debug("data: " +order);
            } else if (ChannelSdk.getChannelId() == ChannelId.uc9Game){
                order = Uc9GameOrderConverter.convertOrder(activity, order);
            } else if (ChannelSdk.getChannelId() == ChannelId.huawei) {
                order = HuaweiOrderConverter.convertOrder(order);
            }
            ChannelLog.info("pay order =" + order);
            ChannelSdk.pay(activity, order, new PayCallbackWrapper(payListener));
        } else {
            if (payListener != null) {
                MainThreadPoster.post(new PayFailTask(payListener));
            }
        }
    }

    public static void getInfo(@NonNull Activity activity, IGetInfoCallback getInfoListener){
        ChannelSdk.getInfo(activity, getInfoListener);
    }

    public static void uploadRoleInfo(@NonNull Activity activity, RoleInfo roleInfo, IUploadRoleCallback uploadRoleListener){
        LogTool.i("channel: uploadRoleInfo");
        JSONObject gamerole = new JSONObject();
        try {
            gamerole.put("roleId", roleInfo.getRoleId());
            gamerole.put("roleName", roleInfo.getRoleName());
            // Each role field goes into the JSON under its own key, and the JSON string is what
            // ChannelSdk receives.
            gamerole.put("roleLevel", roleInfo.getRoleLevel());
            gamerole.put("ext", roleInfo.getExt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelLog.info("uploadRoleInfo =" + gamerole.toString());
        ChannelSdk.uploadRoleInfo(activity, gamerole.toString(), uploadRoleListener);

    }

    public static void exit(@NonNull Activity activity, IExitCallback exitListener){
        ChannelSdk.exit(activity, exitListener);
    }

    // True only for a known channel other than baidu and samsung
    public static boolean isOtherChannel(){
        boolean isOther = false;
        ChannelId channelId = ChannelSdk.getChannelId();
        if (channelId!= null) {
            switch (channelId) {
                case baidu:
                case samsung:
                    break;
                default:
                    isOther = true;
                    break;
            }
        }
        return isOther;
    }

    /**
     * True once ChannelSdk reports any channel id, whether or not getChannelName maps it.
     */
    public static boolean isChannelInitialized(){
        boolean result = false;
        ChannelId channelId = ChannelSdk.getChannelId();
        if (channelId!= null){
            result = true;
        }
        return result;
    }

    @Nullable
    public static String getChannelName(){
        String channelName = null;
        ChannelId channelId = ChannelSdk.getChannelId();
        if (channelId != null) {
            // Enum values with no case here leave the name null.
            switch (channelId) {
                case qqMobileAssistant:
                    channelName = "yyb";
                    break;
                case uc9Game:
                    channelName = "9game";
                    break;
                case store360:
                    channelName = "360";
                    break;
                case huawei:
                    channelName = "huawei";
                    break;
                case oppo:
                    channelName = "oppo";
                    break;
                case vivo:
                    channelName = "vivo";
                    break;
                case lenevo:
                    channelName = "lenovo";
                    break;
                case xiaomi:
                    channelName = "xiaomi";
                    break;
                case samsung:
                    channelName = "samsung";
                    break;
                case game4399:
                    channelName = "4399";
                    break;
                case baidu:
                    channelName = "baidu";
                    break;
                case coolpad:
                    channelName = "coolpad";
                    break;
                case meizu:
                    channelName = "meizu";
                    break;
            }
        }
        return channelName;
    }

    /**
     * For baidu and samsung, dbid is written into "ext" as a string; the three-argument pay then
     * overwrites "ext" with extInfo whenever extInfo is non-empty.
     */
    public static void pay(Activity context, String payData, IPayCallback payListener, int dbid) {
        if (ChannelSdk.getChannelId() == ChannelId.baidu || ChannelSdk.getChannelId() == ChannelId.samsung){
            try {
                JSONObject dataObj = new JSONObject(payData);
                dataObj.put("ext", String.valueOf(dbid));
                payData = dataObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        pay(context, payData, payListener);
    }
}
