/*
 * Asks the server, under command 0x803, to switch the customer service area, using sub-command 4
 * of a multi-sub protocol. switchArea copies SdkConfig.projectId into the shared instance and
 * calls sendSub, which writes the sub id byte and then calls writeSubBody for the rest. The
 * reply's result and current area are only logged.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class AssistantProtocol extends MultiSubProtocol {
    private static final int SUB_SWITCH_CURRENT_CUSTOMER_SERVICE_AREA = 4;

    private int area;

    public static void switchArea(SdkCore context) {
        AssistantProtocol pro = (AssistantProtocol) context.getProtocolManager().getProtocol(0x803);
        // The area is read from the project id at call time, so it is whatever SdkConfig holds at
        // that moment.
        pro.area = SdkConfig.projectId;
        Logger.debug("NsAssistantProtocol ns.mCurrentArea =" + pro.area);
        pro.sendSub(SUB_SWITCH_CURRENT_CUSTOMER_SERVICE_AREA);
    }

    public AssistantProtocol(SdkCore context) {
        super(0x803, context);
    }

    @Override
    public boolean writeSubBody(int subId, PacketWriter writer) {
        switch (subId) {
        // Switch customer service area
        case SUB_SWITCH_CURRENT_CUSTOMER_SERVICE_AREA:
            // Body after the sub id byte: the area as a short, then a trailing zero byte.
            writer.writeShort(area);
            writer.writeByte((byte) 0);
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        // The reply opens with the sub id byte; for ids other than 4, nothing after it is read.
        byte id = reader.readByte();
        switch (id) {
        case SUB_SWITCH_CURRENT_CUSTOMER_SERVICE_AREA:
            int ret = reader.readShort();
            int currentArea = reader.readShort();
            Logger.debug("NsAssistantProtocol SUB_SWITCH_CURRENT_CUSTOMER_SERVICE_AREA ret =" + ret + ",currentArea =" + currentArea);
            break;
        }
    }
}
