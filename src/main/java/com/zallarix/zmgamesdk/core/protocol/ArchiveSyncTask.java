/*
 * Handles command 522, a JSON notice pushed by the server; fillRequest returns false, so this task
 * never sends anything itself. The reply is one UTF-8 JSON string. If it has key "337", that value
 * goes either to the ArchiveAutoSync singleton or to the SDK's archive manager, chosen by
 * SdkConfig.enabled. After that, ResultCode.forOne() is posted on the default EventBus.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.error.ResultCode;
import com.zallarix.zmgamesdk.archive.sync.ArchiveAutoSync;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动同步通知
 */

public class ArchiveSyncTask extends ProtocolTask {
    public ArchiveSyncTask(SdkCore sdkCore) {
        super(522, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        return false;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        String json = packetReader.readUtf8String();
        StackLog.log((Object) ("archive json =" + json));
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("337")) {
                if(SdkConfig.enabled) {
                    ArchiveAutoSync.getInstance().setAccountIds(jsonObject.getString("337"));
                }else {
                    ZMGameSDK.defaultSDK().getArchiveMgr().setAccountList(jsonObject.getString("337"));
                }
            }
            // The event is posted whether or not "337" was present. A JSON parse failure skips the
            // post and only prints the stack trace.
            EventBus.getDefault().post(ResultCode.forOne());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
