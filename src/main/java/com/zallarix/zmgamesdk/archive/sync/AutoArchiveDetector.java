/*
 * Extends the cloud archive detector so that, once detection completes, it compares the local
 * archive with the detected cloud archives and picks a prompt. It sends a numeric code with an
 * archive key, a JSON payload or null through its own autoNotifier, and the registered
 * AutoArchiveListener acts on it. It also keeps a once-a-day gate stored in preferences under
 * archive_upload_time.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动检测器
 */
public class AutoArchiveDetector extends ArchiveDetector {
    private boolean cancelled = false;
    /**
     * Separate from the base notifier, so the base reset, which clears only that notifier's
     * pending messages, does not touch these.
     */
    private MessageDispatcher autoNotifier;

    public AutoArchiveDetector() {
        autoNotifier = new MessageDispatcher();
        autoNotifier.registerCallback(new AutoArchiveListener(this));
    }

    /**
     * Returns true only when getDaysAgo of the stored time is above 0, and in that case writes the
     * current time first. A second call right after a true result therefore returns false.
     */
    final boolean canUpDetect() {
        int lastTime = SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity())
                .getInt("archive_upload_time");
        Logger.debug("canUpDetect lastTime " + lastTime);
        int curTime = TimeUtils.tickElapsedSeconds();
        Logger.debug("canUpDetect curTime " + curTime);
        if (TimeUtils.getDaysAgo(lastTime) > 0) {
            // 记录本次检测时间
            SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity())
                    .putInt("archive_upload_time", curTime);
            return true;
        }

        return false;
    }

    @Override
    public int onPreExecute() {
        return super.onPreExecute();
    }

    @Override
    public void onDetectComplete() {
        super.onDetectComplete();
        if( FileManager.hasContent(ArchiveHelper.getArchivePath()) ){
            // auto comes from ArchiveAutoSync's changed-state check and selects codes 6 and 7 in
            // place of 1, 2 and 3.
            boolean auto = ArchiveAutoSync.getInstance().isStateChanged();

            // 没有云存档，包括检测任务失败
            if (detectedResults.size() <= 0) {
                if (auto) {
                    // With no cloud archive, the first configured zip name is sent as the key.
                    autoNotifier.sendMessage(0, 6, 0, ArchiveHelper.zipNames.get(0));
                } else {
                    autoNotifier.sendMessage(0, 1, 0, ArchiveHelper.zipNames.get(0));
                }
            } else {
                if (auto) {
                    // Code 7 takes the last key in detectedResults as it stands, without the sort
                    // used below.
                    autoNotifier.sendMessage(0, 7, 0, detectedResults.getKeyByPosition(detectedResults.size() - 1));
                } else {
                    // 时间排序
                    detectedResults.sortByValue(new ArchiveDateComparator(this));

                    Date machineDate = FileManager.getLastModifiedTime(ArchiveHelper.getArchivePath());
                    // After the oldest-first sort, getLast is the newest cloud archive. Its time
                    // is read straight from the metadata, not through getLastModified, so the
                    // metadata and its date must be present.
                    Date cloudDate = detectedResults.getLast().getResult().getMetadata().getLastModified();

                    // Example: a cloud time of 1000 ms with a local time of 2000 ms sends code 2
                    // with the key at position 0, the oldest after sorting. A cloud time of 3000
                    // ms sends code 3 with the JSON payload.
                    if(cloudDate.getTime()<=machineDate.getTime()){
                        // 本地存档时间晚于或等于云存档时间
                        autoNotifier.sendMessage(0, 2, 0, detectedResults.getKeyByPosition(0));
                    }
                    else{
                        // 云端存档时间晚于本地存档
                        JSONObject data = new JSONObject();
                        try {
                            // The payload carries the newest cloud time in milliseconds and its
                            // key; AutoArchiveListener reads these two fields back.
                            data.put("time", cloudDate.getTime());
                            data.put("object_key", detectedResults.getKeyByPosition(detectedResults.size() - 1));
                        } catch (JSONException e) {
                            // On a JSON failure the message is still sent, possibly missing
                            // fields, and the listener's read then throws a JSONException, which
                            // it catches.
                            e.printStackTrace();
                        }

                        autoNotifier.sendMessage(0, 3, 0, data);
                    }
                }
            }
        }
        else{
            // 不存在游戏存档文件
            if(detectedResults.size()<=0){
                // 没有云存档
                autoNotifier.sendMessage(0, 5, 0, null);
            }
            else{
                // With no local archive but at least one cloud archive, code 4 is sent with the
                // last key in detectedResults' current order.
                autoNotifier.sendMessage(0, 4, 0, detectedResults.getKeyByPosition(detectedResults.size() - 1));

            }
        }

    }

    @Override
    public void cancel() {
        // 标记为取消状态
        this.cancelled = true;
        super.cancel();
    }
}
