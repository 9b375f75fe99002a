package com.zallarix.zmgamesdk.account.response;

import android.content.Context;

import com.zallarix.zmgamesdk.account.event.NoticeEvent;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.event.VerifyEvent;
import com.zallarix.zmgamesdk.account.response.chain.PrefixStrategy;
import com.zallarix.zmgamesdk.account.response.chain.StrategyDispatcher;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.DeviceUniqueId;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 账号中心接口. Each request is a GET of a relative address tried on every account-centre host in
 * turn (UrlConfig.getServerList). The reply is JSON {code, msg, ...}; the result is posted on the
 * EventBus as the event the caller's page waits for.
 */
public class AcctCenterApi {

    private static void query(String relativeUrl, ApiCallback callback) {
        new StrategyDispatcher()
                .addStrategy(new PrefixStrategy(UrlConfig.getServerList(), relativeUrl))
                .query(callback);
    }

    // Builds "path?k1=v1&k2=v2" with every value URL-encoded; a null value is sent empty.
    private static String buildUrl(String path, String... pairs) {
        StringBuilder sb = new StringBuilder(path);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 申请游客账号: ResultEvent sub 1, the account name in message2, the error text in message.
     */
    public static void requestMobileAcct() {
        Logger.info("AcctCenterApi, requestMobileAcct");
        Context context = SdkCore.getInstance().getContext();
        String deviceCode = DeviceUniqueId.getUniqueId(context, DeviceUniqueId.getUniqueIdFilePath());
        query(buildUrl("acct/mobile/request", "gate", SdkConfig.projectName, "devicecode", deviceCode),
                new ApiCallback("requestMobileAcct") {
                    @Override
                    void onResult(ApiResponse response, JSONObject data) {
                        post(ResultEvent.ofNamed(response.code, response.message, data.optString("account", "")));
                    }
                });
    }

    /**
     * 账号是否存在: ResultEvent sub 7, code 0 when it exists, 10300 when it is not registered;
     * forced tells whether the account is activated.
     */
    public static void checkAcctExist(String account) {
        Logger.info("AcctCenterApi, checkAcctExist");
        query(buildUrl("acct/exist", "account", account), new ApiCallback("checkAcctExist") {
            @Override
            void onResult(ApiResponse response, JSONObject data) {
                post(ResultEvent.ofForced(response.code, response.message, data.optBoolean("active", false)));
            }
        });
    }

    /**
     * 是否已同意服务条款: VerifyEvent sub 0, verified when the account has agreed.
     */
    public static void getServiceItem(String account) {
        Logger.info("AcctCenterApi, getServiceItem");
        query(buildUrl("acct/serviceitem/get", "account", account), new ApiCallback("getServiceItem") {
            @Override
            void onResult(ApiResponse response, JSONObject data) {
                post(VerifyEvent.ofVerified(response.code, response.message, data.optBoolean("agree", false)));
            }
        });
    }

    /**
     * 同意服务条款; the reply is only logged.
     */
    public static void updateServiceItem(String account) {
        Logger.info("AcctCenterApi, updateServiceItem");
        query(buildUrl("acct/serviceitem/update", "account", account), new ApiCallback("updateServiceItem") {
            @Override
            void onResult(ApiResponse response, JSONObject data) {
                // The agreement is already recorded locally; ApiCallback has logged the code.
            }
        });
    }

    /**
     * 获取手机验证码, by SMS or, with sms false, by voice call: NoticeEvent sub 0.
     */
    public static void requestSmsCode(String phone, boolean sms) {
        Logger.info("AcctCenterApi, requestSmsCode, sms: " + sms);
        query(buildUrl("acct/phone/code", "phone", phone, "type", sms ? "sms" : "voice"), new ApiCallback("requestSmsCode") {
            @Override
            void onResult(ApiResponse response, JSONObject data) {
                post(NoticeEvent.ofSimple(response.code, response.message));
            }
        });
    }

    /**
     * 手机号注册, the password Base64-encoded: ResultEvent sub 2.
     */
    public static void registerPhoneAcct(String phone, String password, String code) {
        Logger.info("AcctCenterApi, registerPhoneAcct");
        query(buildUrl("acct/phone/register", "phone", phone, "password", password, "code", code),
                new ApiCallback("registerPhoneAcct") {
                    @Override
                    void onResult(ApiResponse response, JSONObject data) {
                        post(ResultEvent.ofMessage(response.code, response.message));
                    }
                });
    }

    /**
     * 图片验证码: NoticeEvent sub 1 with the Base64 PNG as title, its key as body and the request id
     * as delay, so a page can drop replies to older requests.
     */
    public static void requestImgCode(final int requestId) {
        Logger.info("AcctCenterApi, requestImgCode, id: " + requestId);
        query(buildUrl("acct/imgcode"), new ApiCallback("requestImgCode") {
            @Override
            void onResult(ApiResponse response, JSONObject data) {
                post(NoticeEvent.ofDetailed(response.code, response.message,
                        data.optString("img", ""), data.optString("key", ""), requestId));
            }
        });
    }

    /**
     * 邮箱注册, the password Base64-encoded, key and code from the image captcha: ResultEvent sub 3.
     */
    public static void registerEmailAcct(String mail, String password, String key, String code) {
        Logger.info("AcctCenterApi, registerEmailAcct");
        query(buildUrl("acct/mail/register", "mail", mail, "password", password, "key", key, "code", code),
                new ApiCallback("registerEmailAcct") {
                    @Override
                    void onResult(ApiResponse response, JSONObject data) {
                        post(ResultEvent.ofWarning(response.code, response.message));
                    }
                });
    }

    /**
     * 重发激活邮件: ResultEvent sub 4.
     */
    public static void resendActiveMail(String mail) {
        Logger.info("AcctCenterApi, resendActiveMail");
        query(buildUrl("acct/mail/resend", "mail", mail), new ApiCallback("resendActiveMail") {
            @Override
            void onResult(ApiResponse response, JSONObject data) {
                post(ResultEvent.ofError(response.code, response.message));
            }
        });
    }
}
