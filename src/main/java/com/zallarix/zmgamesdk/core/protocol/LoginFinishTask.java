/*
 * Handles command 560, pushed by the server at the end of login; fillRequest returns false, so
 * nothing is sent. On a reply it sets the protocol manager's login state to 3, dispatches event 3
 * through the event center and triggers callback 4. It reaches SdkCore through getInstance()
 * rather than through the context field.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class LoginFinishTask extends ProtocolTask {
    public LoginFinishTask(SdkCore sdkCore) {
        super(560, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        return false;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        Logger.info("CCProtocol, NsLoginFinish, response.");
        SdkCore.getInstance().getProtocolManager().setLoginState(3);
        SdkCore.getInstance().getEventCenter().dispatch(3);
        CallbackCenter.trigger(4);
    }
}
