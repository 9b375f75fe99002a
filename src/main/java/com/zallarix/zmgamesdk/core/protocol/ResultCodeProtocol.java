/*
 * Handles result codes pushed on command 0x402 and never builds a request. Each reply is logged,
 * mapped to an SDK error code and posted on the EventBus as an ActionEvent failure.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.greenrobot.eventbus.EventBus;

public class ResultCodeProtocol extends ProtocolTask {

    public ResultCodeProtocol(SdkCore context) {
        super(0x402, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int code = reader.readInt();
        String msg = reader.readUtf8String();
        Logger.warn("CCProtocol, 0x402, response, code: " + code + ", desc: " + msg);

        int errorCode;
        // Server code 1 maps to 1000010 and 2 maps to 1000011; every other value, 0 included, maps
        // to 1000000. For example, code 2 with text "x" posts a failure carrying 1000011.
        switch (code) {
            case 1:
                errorCode = 1000010;
                break;

            case 2:
                errorCode = 1000011;
                break;

            default:
                errorCode = 1000000;
                break;
        }

        // The mapped code and the server's text are both handed to ErrorMessages to build the
        // posted message.
        String message = ErrorMessages.getErrorMessage(errorCode, msg);
        EventBus.getDefault().post(ActionEvent.ofFailure(errorCode, message));
    }
}
