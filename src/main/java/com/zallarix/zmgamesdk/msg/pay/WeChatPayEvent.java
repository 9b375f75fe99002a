package com.zallarix.zmgamesdk.msg.pay;

import com.zallarix.zmgamesdk.d.pay.PayBaseMsgEvent;

/**
 * A value returned by the WeChat pay entry activity (pay sub code 1), e.g. the
 * "_wxapi_baseresp_errcode" key with the response's error code.
 */
public class WeChatPayEvent extends PayBaseMsgEvent {
    private final String key;
    private final int errCode;

    private WeChatPayEvent(String key, int errCode) {
        super(1);
        this.key = key;
        this.errCode = errCode;
    }

    public static WeChatPayEvent create(String key, int errCode) {
        return new WeChatPayEvent(key, errCode);
    }

    public String getKey() {
        return key;
    }

    public int getErrCode() {
        return errCode;
    }
}
