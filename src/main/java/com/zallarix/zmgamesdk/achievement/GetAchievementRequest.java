/*
 * Callers queue a callback with requestAchievements and trigger send, and fillRequest writes the
 * project id. onResponse first checks the echoed id, then parses the JSON string and fires every
 * queued callback with onSuccess or onFailure. The pending list and the lastParseOk flag are the
 * shared state linking the parse to that dispatch.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the achievement list for SdkConfig.projectId and rebuilds AchievementMgr.achievementMap
 * from it. A single instance is shared; callers look it up from the protocol manager under 0xa31.
 */
public class GetAchievementRequest extends ProtocolTask{

    /**
     * Callbacks waiting for the next response. The list is created lazily and set to null when a
     * matching response is dispatched, so one response serves every callback queued before it.
     */
    private List<AchievementCallback> pendingCallbacks = null;

    /**
     * Written by parseAchievements and read straight after it in onResponse to choose between
     * onSuccess and onFailure.
     */
    private boolean lastParseOk = false;

    public GetAchievementRequest(SdkCore ctx){
        super(0xa31, ctx);
    }

    public static void requestAchievements(SdkCore ctx, AchievementCallback callback) {
        GetAchievementRequest self = (GetAchievementRequest)ctx.getProtocolManager().getProtocol(0xa31);
        // The list is null both at first and after onResponse has handed it off, so it is
        // recreated here.
        if (self.pendingCallbacks == null) {
            self.pendingCallbacks = new ArrayList<>();
        }
        // A null callback still triggers a request; it just receives no result.
        if (callback != null) {
            self.pendingCallbacks.add(callback);
        }

        self.send();
    }

    @Override
    public boolean fillRequest(PacketWriter pw) {
        pw.writeInt(SdkConfig.projectId);
        DebugLog.logMessage(StringUtils.toJson("gameId", SdkConfig.projectId).toString());
        return true;
    }

    @Override
    public void onResponse(PacketReader pr) {
        int gameId = pr.readInt();
        // A mismatched project id fails and clears every queued callback without parsing, so the
        // old map stays in place.
        if (gameId != SdkConfig.projectId) {
            Logger.w("CCProtocol, [GetAchievement]0xa31, response, result: error game");

            if (pendingCallbacks != null) {
                for (AchievementCallback cb : pendingCallbacks) {
                    cb.onFailure(0, 0, null);
                }
                pendingCallbacks.clear();
            }

            return;
        }

        String achieveInfo = pr.readUtf8String();
        parseAchievements(achieveInfo);

        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            // The list is detached before dispatch, so a callback that calls requestAchievements
            // adds to a new list rather than to the one being iterated.
            List<AchievementCallback> tmp = pendingCallbacks;
            pendingCallbacks = null;
            // Success needs both a non-null string and a successful parse. With malformed JSON,
            // lastParseOk is false and every callback gets onFailure(0, 0, null).
            if (achieveInfo != null && lastParseOk) {
                for (AchievementCallback cb : tmp) {
                    cb.onSuccess(0, null);
                }
            }
            else {
                for (AchievementCallback cb : tmp) {
                    cb.onFailure(0, 0, null);
                }
            }
            tmp.clear();
        }
    }

    /**
     * On malformed JSON the old map is kept and the parse is marked as failed, so pending callbacks
     * get onFailure. Keys are achieve_name, and a duplicate name keeps the last entry.
     */
    public void parseAchievements(String data) {
        // Entries go into a fresh map that replaces the shared one only after the whole array has
        // parsed, so a failure part-way never publishes a half-built map.
        Map<String, Achievement> map = new HashMap<>();
        try {
            JSONArray jArr = new JSONArray(data);
            for (int i = 0; i < jArr.length(); ++i) {
                JSONObject jItem = jArr.getJSONObject(i);

                Achievement ach = new Achievement();
                ach.setDisplayName(jItem.getString("display_name"));
                ach.setDesc(jItem.getString("desc"));
                ach.setIcon(jItem.getString("icon"));
                // Any value other than 1, such as 0 or 2, counts as not achieved. A missing field
                // throws and fails the whole parse.
                if (jItem.getInt("achieved") == 1) {
                    ach.setAchieved(true);
                } else {
                    ach.setAchieved(false);
                }

                map.put(jItem.getString("achieve_name"), ach);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lastParseOk = false;
            return;
        }

        AchievementMgr.achievementMap = map;
        lastParseOk = true;
    }
}
