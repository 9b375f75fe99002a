/*
 * Receives the UDP upload limit as command 2369 and applies it to the RateLimiter; fillRequest
 * writes nothing and returns false.
 */
package com.zallarix.zmgamesdk.core.net.udp;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.udpstatistic.RateLimiter;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpUploadLimitRequest extends ProtocolTask{

    public UdpUploadLimitRequest(SdkCore sdkCore) {
        super(2369, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        return false;
    }

    @Override
    public void onResponse(PacketReader response) {
        String jsonStr = response.readUtf8String();
        try {
            JSONObject json = new JSONObject(jsonStr);
            int limitByte = json.getInt("UdpUploadLimit");
            if (limitByte == 0) {
                // A limit of 0 is replaced by 1048576 bytes, which is 1024 × 1024.
                limitByte = 1048576;
            }
            RateLimiter.getInstance().setLimit(limitByte);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
