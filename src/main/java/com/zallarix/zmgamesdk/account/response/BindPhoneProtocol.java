package com.zallarix.zmgamesdk.account.response;

import com.zallarix.zmgamesdk.account.event.NoticeEvent;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号. One command with three operations: query the bound phone (OPT_STATUS), send a
 * verify code by SMS or voice (OPT_SEND_CODE) and check the code the user typed, which binds the
 * phone (OPT_VERIFY). The request is the operation byte and a JSON text; the reply echoes the
 * operation, then a result short and a text (the bound phone for OPT_STATUS, else the message).
 */
public class BindPhoneProtocol extends ProtocolTask {

    public static final int CMD = 2437;

    private static final byte OPT_STATUS = 0;
    private static final byte OPT_SEND_CODE = 1;
    private static final byte OPT_VERIFY = 2;

    /**
     * The request fields are shared, so each call overwrites the previous one.
     */
    private byte opt = OPT_STATUS;
    private String data = null;
    private BindPhoneListener listener = null;

    public BindPhoneProtocol(SdkCore context) {
        super(CMD, context);
    }

    private static BindPhoneProtocol get() {
        return (BindPhoneProtocol) SdkCore.getInstance().getProtocolManager().getProtocol(CMD);
    }

    /**
     * Asks which phone the account has bound; the listener may be null when only the server is to
     * be told.
     */
    public static void checkBindStatus(BindPhoneListener listener) {
        BindPhoneProtocol p = get();
        p.opt = OPT_STATUS;
        p.data = "{}";
        p.listener = listener;
        p.send();
    }

    /**
     * Region of an international calling code ("86" or "+86"), or null for an unknown code.
     */
    public static String countryCodeToRegion(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        String code = countryCode.trim();
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        switch (code) {
            case "86":
                return "CN";
            case "852":
                return "HK";
            case "853":
                return "MO";
            case "886":
                return "TW";
            case "1":
                return "US";
            case "44":
                return "GB";
            case "81":
                return "JP";
            case "82":
                return "KR";
            case "65":
                return "SG";
            case "60":
                return "MY";
            default:
                return null;
        }
    }

    /**
     * Sends a verify code to the phone, mode 1 by SMS, 3 by voice call. The reply is posted as a
     * NoticeEvent.
     */
    public static void sendVerifyCodeByMode(String areaCode, String region, String phone, int mode) {
        BindPhoneProtocol p = get();
        p.opt = OPT_SEND_CODE;
        p.data = StringUtils.toJson("area", areaCode, "region", region, "phone", phone, "mode", mode).toString();
        p.send();
    }

    /**
     * Checks the verify code and binds the phone. The reply is posted as ResultEvent sub 5.
     */
    public static void sendVerifyCodeByCode(String areaCode, String region, String phone, int code) {
        BindPhoneProtocol p = get();
        p.opt = OPT_VERIFY;
        p.data = StringUtils.toJson("area", areaCode, "region", region, "phone", phone, "code", code).toString();
        p.send();
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        request.writeByte(opt);
        request.writeString(data);
        Logger.info("CCProtocol, [bindPhone]0x" + Integer.toHexString(CMD) + ", send, opt: " + opt);
        return true;
    }

    @Override
    public void onResponse(PacketReader reply) {
        byte replyOpt = reply.readByte();
        int result = reply.readShort();
        String text = reply.readUtf8String();
        Logger.info("CCProtocol, [bindPhone]0x" + Integer.toHexString(CMD) + ", response, opt: " + replyOpt + ", result: " + result);
        switch (replyOpt) {
            case OPT_STATUS: {
                // The account's bound state (ZMGame.getBindPhoneGiftsStatus) follows every status
                // reply, whether or not a listener waits for it.
                if (result == 0) {
                    SdkCore.getInstance().getState().setPhoneBound(text != null && !text.isEmpty());
                }
                BindPhoneListener l = listener;
                listener = null;
                if (l == null) {
                    break;
                }
                // A phone in the reply means the account is already bound.
                if (result == 0 && text != null && !text.isEmpty()) {
                    l.onError(text);
                } else {
                    l.onCode(result);
                }
                break;
            }
            case OPT_SEND_CODE:
                EventBus.getDefault().post(NoticeEvent.ofSimple(result, ErrorMessages.getErrorMessage(result, text)));
                break;
            case OPT_VERIFY:
                if (result == 0) {
                    SdkCore.getInstance().getState().setPhoneBound(true);
                }
                EventBus.getDefault().post(ResultEvent.ofTimeout(result, ErrorMessages.getErrorMessage(result, text)));
                break;
        }
    }
}
