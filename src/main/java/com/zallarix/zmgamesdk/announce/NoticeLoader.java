/*
 * Downloads the notice list for SdkConfig.projectName and turns it into UpdateNotice objects. It
 * keeps only items with platform bit 2 set, an accepted type and non-empty content. A null return
 * means the request or the parse failed, while an empty list means no item qualified.
 */
package com.zallarix.zmgamesdk.announce;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeLoader {

    /**
     * Request exceptions are swallowed and leave result null, which parseNotices turns into a null
     * return; this runs on NoticeShowTask's worker thread.
     */
    public static List<UpdateNotice> loadNotices() {
        String url = UrlConfig.getNoticeUrl(SdkConfig.projectName + "");
        String result = null;
        try {
            result = OkHttpUtil.get(url);
        } catch (Exception e) {

        }
        return parseNotices(result);
    }

    /**
     * Expects {"ext_data":{"items":[...]}}. A missing key or a malformed item aborts the whole
     * parse and returns null rather than a partial list.
     */
    private static List<UpdateNotice> parseNotices(String result) {
        try {
            DebugLog.log(result);
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.getJSONObject("ext_data");
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                List<UpdateNotice> list = new ArrayList<UpdateNotice>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    int platform = item.optInt("platform", 2);
                    // For example, platform 3 (binary 11) or the default 2 passes, while platform
                    // 1 or 4 is skipped.
                    if ((platform & 0x000002) != 0x000002) {
                        continue;
                    }

                    // A missing type counts as URGENT_NOTICE; every type other than URGENT_NOTICE
                    // and FORCE_UPDATE is dropped.
                    int type = item.optInt("type", NoticeType.URGENT_NOTICE);
                    if (type != NoticeType.URGENT_NOTICE && type != NoticeType.FORCE_UPDATE) {
                        continue;
                    }

                    String title = item.optString("title", null);
                    String content = item.optString("content", null);
                    // The title may be null but the content may not, because tryShowUrgentNotice
                    // keys on the content.
                    if (TextUtils.isEmpty(content)) {
                        continue;
                    }

                    UpdateNotice notice = new UpdateNotice();
                    notice.title = title;
                    notice.content = content;
                    notice.type = type;
                    list.add(notice);
                }
                return list;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Type codes shared by the loader, NoticeShowTask and UpdateNotice.type.
     */
    static class NoticeType {
        public static final int URGENT_NOTICE = 0;
        public static final int FORCE_UPDATE = 2;
    }
}
