/*
 * Sends the UDP authentication request (command 1) and applies the reply to the shared session
 * state. sendAuth loads the credentials into the session's command-1 instance, clears the
 * logged-in flag and sends. fillRequest serializes the credentials. onResponse stores the result
 * code, picks up the node address when the result is 0 and marks the session logged in again.
 */
package com.zallarix.zmgamesdk.core.net.udp;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.udpstatistic.UdpAddress;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;
import com.zallarix.zmgamesdk.udpstatistic.SessionState;

public class UdpAuthRequest extends UdpRequest {

    private int clientId;
    private String secretKey;

    private int uid;

    public UdpAuthRequest(UdpService service) {
        super(1, service);
        clientId = 0;
        secretKey = null;
        uid = 0;
    }

    public static void sendAuth(int clientId, String secretKey, int uid) {
        // The cast requires the session to map command 1 to a UdpAuthRequest; the fields set below
        // stay on that shared instance for later sends.
        UdpAuthRequest auth = (UdpAuthRequest) UdpService.getInstance()
                .getSession()
                .getProtocol(1);

        auth.clientId = clientId;
        auth.secretKey = secretKey;
        auth.uid = uid;

        UdpService.getInstance().getLoginInfo().setLoggedIn(false);

        auth.send();
    }


    @Override
    public boolean fillRequest(PacketWriter request) {
        request.writeInt(clientId);
        request.writeString(secretKey);
        request.writeInt(uid);

        // An empty address and port 0 are always written after the credentials.
        String ip= "";
        int port = 0;

        request.writeString(ip);
        request.writeInt(port);
        Logger.info("Protocol[udpAuth], send, clientId: " + clientId);


        // write in debug-log
        DebugLog.logMessage(StringUtils.toJson(
                "opt", "NsUdpAuth",
                "clientId", clientId,
                "secretKey", "***",
                "uid", uid,
                "privateIp", ip,
                "privatePort", port).toString());

        return true;
    }

    @Override
    public void onResponse(PacketReader response) {
        SessionState udpSessionState = UdpService.getInstance().getLoginInfo();

        byte result = response.readByte();
        udpSessionState.accountId = result;

        if (result == 0) {
            String ipAddress = response.readUtf8String();
            udpSessionState.currentNode = UdpAddress.fromString(ipAddress);
        } else if (result == 3) {
            // Result 3 advances the session seed instead of reading an address.
            udpSessionState.nextSeed(true);
        }

        Logger.info("Protocol, udpAuth[0x1], response, result: " + result);

        // This is set for every result code, including non-zero ones, after the fields above are
        // updated.
        udpSessionState.setLoggedIn(true);
    }
}
