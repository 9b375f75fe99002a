/*
 * Requests a web authorization token under command 0x852 and publishes the result as a
 * WebAuthorizeTokenEvent. onRespond loads the project tag and the caller's sequence into the
 * shared instance and sends. fillRequest writes those two values plus a zero int. The reply's
 * echoed sequence and token are joined with the current account's zmId and mobileId, read from the
 * SdkCore singleton, and posted on the EventBus.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.webauth.event.WebAuthorizeTokenEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 授权登录
 */

public class WebAuthorizeTokenProtocol extends ProtocolTask {

    public WebAuthorizeTokenProtocol(SdkCore context) {
        super(0x852, context);
    }

    private int seq;
    private String product;

    public static void onRespond(SdkCore pcc , int seq) {
        Logger.info("NsWebAuthorizeLoginTokenProtocol " + "onRespond " + "seq:" + seq);
        WebAuthorizeTokenProtocol weblogin = (WebAuthorizeTokenProtocol) pcc.getProtocolManager()
                .getProtocol(0x852);
        // The product tag is logged through StringUtils.summarize rather than as is.
        String product = SdkConfig.getProjectTag();
        Logger.info("NsWebAuthorizeLoginTokenProtocol " + "onRespond " + "seq:" + seq +
                        " product:" + StringUtils.summarize(product));
        weblogin.product = product;
        weblogin.seq = seq;
        weblogin.send();
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        // Layout: product string, request sequence, then a zero int.
        writer.writeString(product);
        writer.writeInt(seq);
        writer.writeInt(0);
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        // The reply's sequence is passed on unchanged, which lets subscribers pair the event with
        // the seq given to onRespond. The two trailing ints are read and dropped.
        int outSeq = reader.readInt();
        String token = reader.readUtf8String();
        reader.readInt();
        reader.readInt();
        // The account ids come from SdkCore.getInstance(), not from the context field.
        int uid = SdkCore.getInstance().getAccountInfo().zmId;
        int mobileId = SdkCore.getInstance().getAccountInfo().mobileId;
        // the token itself is kept out of the log
        Logger.info("NsWebAuthorizeLoginTokenProtocol " + "onRespond " + "seq:" + outSeq + " token:<hidden>" + " uid:" + uid
                + " mobileId:" + mobileId);
        WebAuthorizeTokenEvent weblogin = WebAuthorizeTokenEvent.create(uid , mobileId , outSeq , token);
        EventBus.getDefault().post(weblogin);

    }
}
