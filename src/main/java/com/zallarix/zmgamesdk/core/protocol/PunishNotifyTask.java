/*
 * Handles command 37, pushed by the server; nothing is sent. For type byte 1 it reads a title and
 * a JSON string and takes the string's "url". It then switches the SDK to a PiracyWarningPage
 * showing that title and url, unless SessionManager already reports a switch. Other types are
 * ignored without reading further.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.PiracyWarningPage;
import com.zallarix.zmgamesdk.core.misc.SessionManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class PunishNotifyTask extends ProtocolTask {
    public PunishNotifyTask(SdkCore sdkCore) {
        super(37, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        return false;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        switch (packetReader.readByte()) {
            case 1:
                String readUtf8String = packetReader.readUtf8String();
                String readUtf8String2 = packetReader.readUtf8String();
                try {
                    // optString gives an empty string when "url" is absent. Only malformed JSON
                    // reaches the catch, where it is logged.
                    String optString = new JSONObject(readUtf8String2).optString("url");
                    // The flag is set before switching, so a second notice that arrives meanwhile
                    // is dropped. Nothing in this class clears it.
                    if (!SessionManager.getInstance().isSwitching()) {
                        SessionManager.getInstance().setSwitching(true);
                        PiracyWarningPage newInstance = PiracyWarningPage.newInstance();
                        newInstance.setTitle(readUtf8String);
                        newInstance.setUrl(optString);
                        ZMGameSDK.defaultSDK().switchTo(newInstance);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    Logger.warn("NsPunishNotify 0x25 e.getMessage() =" + e.getMessage());
                    return;
                }
            default:
                return;
        }
    }
}
