/*
 * Defines the integer codes a login run ends with, a readable name for each code in logs, and the
 * mapping to the error category reported to listeners.
 */
package com.zallarix.zmgamesdk.core.login;

/**
 * 登录过程中的各种错误码
 */
public class ResultCodes {

    /**
     * 未设置
     */
    public static final int NotDefine = -1;

    /**
     * 忽略该帐号的登录
     */
    public static final int ignored = 1;

    /**
     * 用户取消了登录操作
     */
    public static final int cancel = 2;

    /**
     * 成功
     */
    public static final int OK = 0;

    /**
     * 网络未连接
     */
    public static final int networkError = 10000;

    /**
     * 没有可用的登录地址
     */
    public static final int initAddressFail = 10001;

    /**
     * 登录server连接失败
     */
    public static final int nsFail = 10002;

    /**
     * 登录请求发送失败
     */
    public static final int nsTimeout = 10003;

    /**
     * 登录返回失败。
     */
    public static final int nsError = 10004;

    /**
     * 未定义的返回状态
     */
    public static final int nsErrorNotDefine = 10005;

    /**
     * 无法获取密钥
     */
    public static final int getKeyFail = 10017;

    /**
     * 本地数据初始化失败
     */
    public static final int noAvailableStorage = 10018;

    public static String resultName(int resultCode) {
        // noAvailableStorage has no case of its own, so it logs as default[10018].
        switch (resultCode) {
            case OK:
                return "OK";
            case networkError:
                return "networkError";
            case initAddressFail:
                return "initAddressFail";
            case getKeyFail:
                return "getKeyFail";
            case NotDefine:
                return "notDefine";
            case ignored:
                return "ignored";
            case cancel:
                return "cancel";
            case nsError:
                return "nsError";
            case nsFail:
                return "nsFail";
            case nsTimeout:
                return "nsTimeout";
            case nsErrorNotDefine:
                return "nsErrorNotDefine";
            default:
                return "default["+resultCode+"]";
        }
    }

    /**
     * 映射到errorCategory
     */
    public static int toErrorCategory(int resultCode) {
        // Any code not listed here, such as nsTimeout 10003 or getKeyFail 10017, maps to 1000002;
        // LoginTask skips this mapping for nsErrorNotDefine and uses the server's result directly.
        switch (resultCode) {
            case OK:
                return 0;

            case NotDefine:
            case ignored:
                return 1000000;

            case noAvailableStorage:
                return 1000009;

            default:
                return 1000002;
        }
    }
}
