/*
 * Runs the game archive feature and gives the SDK its file paths. It builds the network-state,
 * download, upload and detect helpers. When archiving is enabled, it also registers for EventBus
 * ResultCode events, account callbacks and CallbackCenter listener 3, and may reseed the archive
 * directory from assets. Static helpers give the zip name, the zip and unzip paths and the
 * breakpoint record directory. Automatic sync waits for three flags. onGoing sets firstLogin on a
 * bound session, and receiveMessage sets the protocol and token flags on codes 1 and 3. Each of
 * these calls startUpDetect, which acts once all three are true. The toast helpers post tasks
 * through uiDispatcher.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.account.OnGoingListener;
import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.archive.error.ResultCode;
import com.zallarix.zmgamesdk.archive.sync2.ArchiveSyncController;
import com.zallarix.zmgamesdk.archive.sync2.ArchiveTimingManager;
import com.zallarix.zmgamesdk.archive.page.ArchiveTimerPage;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.AssetUtils;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveManager implements GameEventListener, OnGoingListener {
    /**
     * Network-state helper passed to both the download and upload managers, so the two share this
     * one instance.
     */
    private NetStateManager fileMgr;
    private ArchiveDownloadMgr downloadMgr;
    private ArchiveUploadManager uploadMgr;
    private ArchiveDetectManager syncMgr;
    private String accountList;
    private Activity activity;
    /**
     * -1 means no zmId has been recorded yet; onGoing compares each later zmId against this value
     * to set serviceChanged.
     */
    private int lastServiceState = -1;
    private boolean serviceChanged = false;
    /**
     * autoSync is set only through setAutoSync. The other three flags are the gates startUpDetect
     * checks; onGoing and receiveMessage set them, and onGoing clears them when no bound session
     * is found.
     */
    private boolean autoSync = false, firstLogin = false, protocolReceived = false, tokenReceived = false;
    /**
     * Parent directory of SdkConfig.archivePath, computed on first use by the path helpers below
     * and kept from then on. Later changes to archivePath do not update it.
     */
    private static String parentPath = "";
    private MessageDispatcher uiDispatcher;

    public ArchiveManager(Activity activity) {
        this.activity = activity;
        uiDispatcher = new MessageDispatcher();
        fileMgr = new NetStateManager(activity);
        downloadMgr = new ArchiveDownloadMgr(activity, fileMgr);
        uploadMgr = new ArchiveUploadManager(activity, fileMgr);
        syncMgr = new ArchiveDetectManager(activity);
        ArchiveTimingManager.init();
        // The helper managers are built in every case, but listeners, the EventBus subscription
        // and the asset copy happen only when archiving is enabled.
        if (ArchiveCallbackManager.getArchiveEnabled()) {
            EventBus.getDefault().register(this);
            ZMGameSDK.defaultSDK().registerAcctCallback(this);
            CallbackCenter.addListener(3, this);
            initArchive();
        }
    }

    /**
     * 返回带指定格式的资料包名称
     */
    public static String getArchiveFileName() {
        // The name has the form an_<zmId>_<projectId>.zip, so each zmId and project pair gets its
        // own zip name.
        return "an_" + SdkCore.getInstance().getLSParser().zmId + "_" + SdkConfig.projectId + ".zip";
    }

    /**
     * 返回当前游戏资料存放的路径
     */
    public static String getArchivePathForSdk() {
        StackLog.log("archive getArchivePathForSdk SDKConfig.ARCHIVE_PATH =" + SdkConfig.archivePath);
        if (!TextUtils.isEmpty(SdkConfig.archivePath)) {
            // Creates the directory on demand so callers can write into it; an empty configured
            // path is returned unchanged and nothing is created.
            FileUtils.ensureDirectory(SdkConfig.archivePath);
        }
        return SdkConfig.archivePath;
    }

    /**
     * 返回当前游戏资料上传或断点续传前的压缩路径名
     */
    public static String getUploadZipFilePathForSdk() {
        if (TextUtils.isEmpty(parentPath)) {
            parentPath = FileUtils.getParentDirPath(SdkConfig.archivePath);
        }
        StackLog.log("archive getUploadZipFilePathForSdk sArchiveParentPath =" + parentPath);

        // Returns the same path as getDownloadZipFilePathForSdk, so uploads and resumed downloads
        // use one zip file.
        return parentPath + getArchiveFileName();
    }

    /**
     * 返回当前游戏资料下载文件的压缩文件保存路径名
     */
    public static String getDownloadZipFilePathForSdk() {
        if (TextUtils.isEmpty(parentPath)) {
            parentPath = FileUtils.getParentDirPath(SdkConfig.archivePath);
        }

        StackLog.log("archive getDownloadZipFilePathForSdk sArchiveParentPath =" + parentPath);
        return parentPath + getArchiveFileName();
    }

    /**
     * 返回当前游戏资料压缩文件解压存放的路径
     */
    public static String getDownloadUnZipDirPathForSdk() {
        if (TextUtils.isEmpty(parentPath)) {
            parentPath = FileUtils.getParentDirPath(SdkConfig.archivePath);
        }
        StackLog.log("archive getDownloadUnZipDirPathForSdk sArchiveParentPath =" + parentPath);

        // Downloads are unzipped into the parent of archivePath, not into archivePath itself.
        return parentPath;
    }

    /**
     * 返回断点续传标记信息保存到本地的路径
     */
    public static String getBreakpointRecordPath() {
        File dir = FileManager.getDir("A_BP_RECORD", true);

        if (dir != null) {
            return dir.getAbsolutePath();
        }

        // Returns an empty string when FileManager cannot supply the directory.
        return "";
    }

    private void initArchive() {
        if (SdkConfig.copyAsset) {
            // Existing files are cleared first so the copied asset folder replaces the current
            // archive contents.
            deleteAll(SdkConfig.archivePath);
            Logger.info("initArchive copy asset");
            AssetUtils.copyAssets(activity, "portal_knights_huawei", SdkConfig.archivePath);
        }
    }

    /**
     * Delete all the files within a directory and its sub-directories
     */
    public static void deleteAll(String filePath) {
        Logger.info("initArchive delete all");
        File fileObj = new File(filePath);
        deleteRecursively(fileObj);
    }

    /**
     * delete all the files in the directory and its sub-directories
     *
     * @param fileObj 代表某个文件或某个目录
     */
    public static void deleteRecursively(File fileObj) {
        // A null, missing or non-directory argument is ignored.
        if (!(fileObj != null && fileObj.exists() && fileObj.isDirectory())) {
            return;
        }
        File[] files = fileObj.listFiles();
        // Files are deleted at every depth; the directories themselves stay, emptied of files.
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * 获取资料文件管理对象
     *
     * @return 管理类
     */
    public NetStateManager getFileMgr() {
        return fileMgr;
    }

    /**
     * 获取资料下载管理对象
     *
     * @return 管理类
     */
    public ArchiveDownloadMgr getDownloadMgr() {
        return downloadMgr;
    }

    /**
     * 获取资料上传管理对象
     *
     * @return 管理类
     */
    public ArchiveUploadManager getUploadMgr() {
        return uploadMgr;
    }

    /**
     * 获取资料同步管理对象
     *
     * @return 管理类
     */
    public ArchiveDetectManager getSyncMgr() {
        return syncMgr;
    }

    public void setAccountList(String accountListStr) {
        this.accountList = accountListStr;
    }

    /**
     * 判断是否有服务区切换
     */
    public boolean isServiceChanged() {
        return serviceChanged;
    }

    /**
     * 判断当前账号是否为Pending,用来控制同步提示
     */
    public boolean isAccountPending() {
        // The account list holds project ids separated by semicolons, and pending means the
        // current project id is absent. For example, list "10;20" with id "20" gives false, while
        // id "30" or an empty list gives true.
        if (!TextUtils.isEmpty(accountList)) {
            String[] arrayStr = accountList.split(";");
            for (String anArrayStr : arrayStr) {
                if (SdkConfig.getProjectIdString().equals(anArrayStr)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 构建账号列表的json信息
     */
    public String buildAccountJson(boolean open) {
        JSONObject json = new JSONObject();
        StringBuilder buffer = new StringBuilder();
        String projectIdString = SdkConfig.getProjectIdString();
        // open=true drops the current project id; open=false adds it once. With list "10;20" and
        // id "20", true gives "10;" and false gives "10;20;". With list "10", false gives
        // "10;20;". An empty list gives "" when open and "20;" when not.
        if (open) {
            if (!TextUtils.isEmpty(accountList)) {
                String[] arrayStr = accountList.split(";");
                for (int i = 0; i < arrayStr.length; i++) {
                    if (!projectIdString.equals(arrayStr[i])) {
                        buffer.append(arrayStr[i] + ";");
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(accountList)) {
                buffer.append(projectIdString + ";");
            } else {
                String[] arrayStr = accountList.split(";");
                boolean isContains = false;
                for (String anArrayStr : arrayStr) {
                    if (projectIdString.equals(anArrayStr)) {
                        isContains = true;
                    }
                }

                // If the id is already present, the list is kept unchanged.
                if (!isContains) {
                    if (accountList.endsWith(";")) {
                        buffer.append(accountList + projectIdString + ";");
                    } else {
                        buffer.append(accountList + ";" + projectIdString + ";");
                    }
                } else {
                    // Only a missing trailing semicolon is added here.
                    buffer.append(accountList.endsWith(";") ? accountList : accountList + ";");
                }
            }
        }
        try {
            // The list is stored under key "337". A JSONException is only printed, and the method
            // then returns an empty JSON object.
            json.put("337", buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StackLog.log("archive json.toString() =" + json.toString() + ", isOpen=" + open);
        return json.toString();
    }

    // Called when an archive event is posted.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(ResultCode archiveEvent) {
        // EventBus delivers this on the main thread.
        StackLog.log("archive ArchiveEvent =" + archiveEvent.getCode());
        // Codes 1 and 3 each act only on first arrival; repeats are ignored until onGoing resets
        // the flags. Each first arrival retries startUpDetect because the events and the login can
        // come in any order.
        switch (archiveEvent.getCode()) {
            case 1: //收到server发送过来的协议
                StackLog.log("archive mIsReceiveAutoProtocol =" + protocolReceived);
                if (!protocolReceived) {
                    protocolReceived = true;
                    startUpDetect();
                }
                break;
            case 3://收到服务器OssSDK发送过来的connected消息
                StackLog.log("archive mIsReceiveOssToken =" + tokenReceived);
                if (!tokenReceived) {
                    tokenReceived = true;
                    startUpDetect();
                }
                break;
        }
    }

    public void startUpDetect() {
        Logger.info("archive startUpDetect mIsFirstLogin =" + firstLogin + ",mIsReceiveAutoProtocol =" + protocolReceived
                + ",mIsReceiveOssToken =" + tokenReceived);
        //第一次登陆且收到自动同步协议和接收到ossToken
        if (firstLogin && protocolReceived && tokenReceived) {
            // firstLogin is cleared before the pending check, so detection runs at most once per
            // login whatever the outcome.
            firstLogin = false;
            Logger.info("archive startUpDetect isOpenAutoSync()");

            // Sync starts only for a pending account, and only if autoSync was turned on through
            // setAutoSync.
            if (isAccountPending()) {
                Logger.info("archive startUpDetect isOpenAutoSync() = true");
                if (autoSync) {
                    ArchiveSyncController.start();
                } else {
                    Logger.info("archive startUpDetect not auto check");
                }
            }
        }
    }

    public MessageDispatcher getUiDispatcher() {
        return uiDispatcher;
    }

    public static void showText(CharSequence text) {
        ZMGameSDK sdk = ZMGameSDK.defaultSDK();
        ArchiveManager archiveMgr = sdk.getArchiveMgr();

        // Without an archive manager or dispatcher the text is dropped silently.
        if (archiveMgr != null) {
            MessageDispatcher dispatcher = archiveMgr.getUiDispatcher();
            if (dispatcher != null) {
                // The toast is posted as a task to the dispatcher rather than shown directly.
                dispatcher.post(new ShowTextTask(text));
            }
        }
    }

    public static void showStringRes(@StringRes int resId) {
        ZMGameSDK sdk = ZMGameSDK.defaultSDK();
        ArchiveManager archiveMgr = sdk.getArchiveMgr();
        if (archiveMgr != null) {
            MessageDispatcher dispatcher = archiveMgr.getUiDispatcher();
            if (dispatcher != null) {
                dispatcher.post(new ShowStringResTask(resId));
            }
        }
    }

    public static boolean checkNetworkError() {
        boolean networkError = false;
        // A current event-centre id of 0 leads to the network_error toast and a true result.
        if (SdkCore.getInstance().getEventCenter().getCurrentId() == 0) {
            ArchiveManager.showStringRes(R.string.network_error);
            networkError = true;
        }
        return networkError;
    }

    public void switchToArchivePage() {
        ArchiveTimerPage page = ArchiveTimerPage.newInstance();
        ZMGameSDK.defaultSDK().switchTo(page);
    }

    @Override
    public void onGameLogin(DoneListener doneListener) {

    }

    @Override
    public void onGameLogout(DoneListener doneListener) {
        // Clearing the flag stops a later protocol or token event from starting detection after
        // logout.
        firstLogin = false;
    }

    @Override
    public void onGameClose(DoneListener doneListener) {

    }

    @Override
    public void onGoing(int service) {
        // The first call only records the zmId. Later calls set serviceChanged when the zmId
        // differs from the one seen on the previous call.
        if (lastServiceState == -1) {
            lastServiceState = SdkCore.getInstance().getLSParser().zmId;
            serviceChanged = false;
        } else if (lastServiceState == SdkCore.getInstance().getLSParser().zmId) {
            lastServiceState = SdkCore.getInstance().getLSParser().zmId;
            serviceChanged = false;
        } else {
            lastServiceState = SdkCore.getInstance().getLSParser().zmId;
            serviceChanged = true;
        }

        Logger.info("archive\u3000onGoing CoService.getService().getLSParser().isBound() =" + SdkCore.getInstance().getLSParser().isBound());
        // A bound session with current id 2 or 3 marks a first login and tries detection at once.
        // Any other case resets all three gates, so the next session must receive the protocol and
        // token events again.
        if (ParseUtils.inArray(SdkCore.getInstance().getEventCenter().getCurrentId(), new int[]{2, 3})) {
            if (SdkCore.getInstance().getLSParser().isBound()) {
                firstLogin = true;
                startUpDetect();
            } else {
                firstLogin = false;
                protocolReceived = false;
                tokenReceived = false;
            }
        } else {
            firstLogin = false;
            protocolReceived = false;
            tokenReceived = false;
        }
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }
}
