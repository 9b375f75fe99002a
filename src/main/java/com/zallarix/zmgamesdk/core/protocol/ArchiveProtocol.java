/*
 * Sends an archive JSON string to the server under command 0x44a and handles the JSON reply that
 * carries an account list. Callers go through saveArchive, which fetches the registered 0x44a
 * instance from the protocol manager, stores the string on it and calls send. The base class then
 * calls fillRequest, which writes that stored string. Each call overwrites the value left by the
 * previous one.
 */
package com.zallarix.zmgamesdk.core.protocol;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.error.ResultCode;
import com.zallarix.zmgamesdk.archive.sync.ArchiveAutoSync;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class ArchiveProtocol extends ProtocolTask {
    /**
     * Request payload set by saveArchive and read by fillRequest; it is null until the first
     * saveArchive call.
     */
    private String archiveJson;

    public static void saveArchive(SdkCore context, String strJson) {
        // The cast relies on the manager holding an ArchiveProtocol under 0x44a; any other type
        // throws ClassCastException here.
        ArchiveProtocol pro = (ArchiveProtocol) context.getProtocolManager().getProtocol(0x44a);
        pro.archiveJson = strJson;
        pro.send();
    }

    public ArchiveProtocol(SdkCore context) {
        super(0x44a, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        writer.writeString(archiveJson);
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        // The whole reply body is one UTF-8 string, parsed as a JSON object below.
        String strJson = reader.readUtf8String();
        StackLog.log("archive " + "0x44a" + " json =" + strJson);
        try {
            JSONObject jo = new JSONObject(strJson);
            // Only replies holding key "337" act. Its value goes to ArchiveAutoSync when
            // SdkConfig.enabled, otherwise to the archive manager, and the event is posted either
            // way. Malformed JSON is printed and dropped.
            if (jo.has("337")) {
                if(SdkConfig.enabled){
                    ArchiveAutoSync.getInstance().setAccountIds(jo.getString("337"));
                }else{
                    ZMGameSDK.defaultSDK().getArchiveMgr().setAccountList(jo.getString("337"));
                }
                EventBus.getDefault().post(ResultCode.forTwo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
