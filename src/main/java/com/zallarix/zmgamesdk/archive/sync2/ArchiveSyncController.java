/*
 * Starts archive sync detection and turns the resulting events into UI actions. start creates a
 * controller, which registers itself as the state callback of the SDK's sync manager. It then
 * posts a task that calls startDetect(0) one second later. onEvent maps event codes either to a
 * page switch (grid, date, option or spinner) or to a network message string.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.verify.ArchiveAccountRecord;
import com.zallarix.zmgamesdk.archive.page.ArchiveDatePage;
import com.zallarix.zmgamesdk.archive.page.ArchiveGridPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveOptionPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveSpinnerPage;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveEventListener;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.Date;

public class ArchiveSyncController implements ArchiveEventListener {
    private MessageDispatcher handler = new MessageDispatcher();

    /**
     * Set once in the constructor; ArchiveSyncRunnable reads it directly to begin detection.
     */
    ArchiveDetectManager archiveManager;


    public static void start() {
        new ArchiveSyncController().scheduleSync();
    }

    public ArchiveSyncController() {
        archiveManager = ZMGameSDK.defaultSDK().getArchiveMgr().getSyncMgr();
        // Registering here, before scheduleSync posts detection, ensures that events produced by
        // detection reach onEvent.
        archiveManager.setStateCallback(this);
    }

    private void scheduleSync() {
        handler.postDelayed(new ArchiveSyncRunnable(this), 1000);
    }

    @Override
    public void onEvent(ArchiveEvent event) {
        int code = event.getCode();
        Object data = event.getData();

        switch (code) {
            // 显示归档格子列表
            case 4:
                ZMGameSDK.defaultSDK().switchTo(ArchiveGridPage.newInstance());
                break;

            // 显示归档冲突的日期选择界面
            case 5:
                // Code 5 shows nothing unless the payload is a Date, so a null or other payload is
                // ignored.
                if (data instanceof Date) {
                    ZMGameSDK.defaultSDK().switchTo(ArchiveDatePage.of((Date) data));
                }
                break;

            // 显示存档选项列表
            case 6:
                ZMGameSDK.defaultSDK().switchTo(ArchiveOptionPage.newInstance());
                break;

            case 7:
            case 8:
                StackLog.log("archive OtherInfo.ArchiveInfo.isSameDay() =" + ArchiveAccountRecord.isSameDayAsLastUpload());
                // Codes 7 and 8 switch to the spinner page only when the last upload was not on
                // the same day; otherwise they only log.
                if (! ArchiveAccountRecord.isSameDayAsLastUpload()) {
                    // 提示 跨天了
                    StackLog.log("archive !OtherInfo.ArchiveInfo.isSameDay()");

                    ZMGameSDK.defaultSDK().switchTo(ArchiveSpinnerPage.newInstance());
                }
                break;

            // 无法连通服务器
            case 9:
                ArchiveManager.showStringRes(R.string.archive_net_down);
                break;

            // 网络不可用
            case 3:
                ArchiveManager.showStringRes(R.string.archive_net_down_hint);
                break;

            case 12:
                ZMGameSDK.defaultSDK().switchTo(ArchiveSpinnerPage.newInstance());
                break;

            // Unlisted codes, such as 1 or 10, are ignored.
            default:
                break;
        }

    }
}
