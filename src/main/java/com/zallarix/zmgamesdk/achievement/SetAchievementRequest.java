/*
 * Sends one achievement value to the server and routes the reply to the callback that asked for
 * it. sendSetAchievement stores the name and callback under the caller's sequence number on the
 * shared instance, sets the current id and value, and calls send. fillRequest writes the id, the
 * project id and a one-entry JSON object. onResponse removes both entries by the echoed id and, on
 * a zero result, scans the returned list for the name to choose between onSuccess and onFailure.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAchievementRequest extends ProtocolTask{
    /**
     * Keyed by request id so each reply finds its own entry even when several requests are
     * outstanding. Both maps are created lazily on the first send.
     */
    private Map<Integer, AchievementCallback> callbacks = null;
    private Map<Integer, String> achieveNames = null;

    /**
     * These fields hold only the latest request and are read by fillRequest.
     */
    private int requestId;
    private int achieveValue;

    public SetAchievementRequest(SdkCore ctx){
        super(0xa30, ctx);
    }

    public static void sendSetAchievement(SdkCore ctx,
                                          int sequence,
                                          String achieveName,
                                          int value,
                                          AchievementCallback callback) {

        SetAchievementRequest self = (SetAchievementRequest)ctx.getProtocolManager().getProtocol(0xa30);
        if (self.callbacks == null) {
            self.callbacks = Collections.synchronizedMap(new HashMap<Integer, AchievementCallback>());
        }

        if (self.achieveNames == null) {
            self.achieveNames = Collections.synchronizedMap(new HashMap<Integer, String>());
        }

        self.achieveNames.put(sequence, achieveName);

        self.achieveValue = value;
        self.callbacks.put(sequence, callback);
        // fillRequest looks the name up by requestId, so the map entry and requestId are both set
        // before send is called.
        self.requestId = sequence;

        self.send();
    }

    @Override
    public boolean fillRequest(PacketWriter pw) {
        pw.writeInt(requestId);

        pw.writeInt(SdkConfig.projectId);

        JSONObject achieve = new JSONObject();
        try {
            // Builds an object of the form {name: value}, so a name "win_10" with value 1 gives
            // {"win_10":1}. If put throws, the exception is ignored and the empty object {} is
            // sent.
            achieve.put(achieveNames.get(requestId), achieveValue);
        } catch (JSONException ignore) {
        }

        pw.writeString(achieve.toString());

        DebugLog.logMessage(StringUtils.toJson("gameId", SdkConfig.projectId, "achieveInfo", achieve.toString()).toString());

        return true;
    }

    @Override
    public void onResponse(PacketReader pr) {
        boolean isIdFound = false;
        int requestId = pr.readInt();
        // A result byte of 0 means the reply carries the achievement list; any other value is
        // followed by an error message string.
        int res = pr.readByte();

        StackLog.log("NsSetAchievement set achievement result = " + res);

        AchievementCallback callback = null;
        String achievementId = null;
        String errorMsg = "";

        // Both entries are removed whatever the outcome, so a second reply with the same id finds
        // no callback and only logs.
        callback = callbacks.remove(requestId);
        achievementId = achieveNames.remove(requestId);
        if (callback != null) {
            if (res == 0) {
                String idList = pr.readUtf8String();
                // Without a stored name the list is not scanned, so the call ends in the "Id not
                // found" failure with type 1.
                if (achievementId == null) {
                    errorMsg = "";
                    Logger.e("NsSetAchievement unexpect error achievementid is null");
                }
                else {
                    try {
                        JSONArray jsonArr = new JSONArray(idList);
                        for(int i = 0 ; i < jsonArr.length(); i++) {
                            JSONObject obj = jsonArr.getJSONObject(i);
                            String id = obj.getString("achieve_name");
                            StackLog.log("NsSetAchievement set achievement curid = " + achievementId + " ; return id" + id);
                            // Only the entry matching the requested name counts. It is found even
                            // when not achieved, but the local map is changed only when achieved
                            // is 1.
                            if (achievementId.equals(id)) {
                                if (obj.getInt("achieved") == 1) {
                                    // The string later passed to onSuccess is the name only when
                                    // this call flipped the local entry to achieved. It is "" when
                                    // the entry was already achieved or absent from the map.
                                    errorMsg = markAchieved(id);
                                }
                                isIdFound = true;
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error stops the scan. The outcome then depends on whether the
                        // name was matched before the error; if it was not, the caller gets
                        // onFailure with type 1.
                        e.printStackTrace();
                    }
                }

                if (isIdFound) {
                    callback.onSuccess(requestId, errorMsg);
                }
                else {
                    callback.onFailure(requestId, 1, "Id not found");
                }
            }
            else {
                errorMsg = pr.readUtf8String();
                callback.onFailure(requestId, 0, errorMsg);
            }
        }

        Logger.i("CCProtocol, [SetAchievement]0x30, response, result: " + res + ", msg: " + errorMsg);
    }

    /**
     * Sets a cached achievement to achieved and returns its name only when it was present and not
     * yet achieved. Otherwise it returns an empty string, including before any list has been
     * loaded.
     */
    private String markAchieved(String achievementId) {
        if (AchievementMgr.achievementMap != null) {
            Achievement achieve = AchievementMgr.achievementMap.get(achievementId);
            if (achieve != null && !achieve.achieved) {
                achieve.setAchieved(true);
                return achievementId;
            }
        }

        return "";
    }
}
