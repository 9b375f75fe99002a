/*
 * Collects and uploads game and SDK logs for each account. init copies upload settings from
 * SDKParams into static fields and registers AccountLogCallback so that each login reaches
 * checkLog. It also checks logs right away for the stored last user. checkLog starts periodic
 * normal-log upload for a new account and uploads the crash directories; only when that upload
 * reports success does it upload the newest log files. requestStoragePermission asks for external
 * storage access and, through StoragePermissionCallback, runs init only when access is granted.
 */
package com.zallarix.zmgamesdk.gamelog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zallarix.cc.uploadloglib.core.NormalLogUploader;
import com.zallarix.cc.uploadloglib.net.SignedUploadCallback;
import com.zallarix.cc.uploadloglib.net.UploadLog;
import com.zallarix.cc.uploadloglib.utils.UploadUtils;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.LogChecker;
import com.zallarix.zmgamesdk.core.misc.PermissionManager;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;
import com.zallarix.zmgamesdk.param.SDKParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志收集
 */
public class LogManager {

    private LogManager() {
    }

    private static LogManager instance = new LogManager();

    public static LogManager getInstance() {
        return instance;
    }

    /* -------------------------------------------------初始化部分---------------------------------------------------- */

    private static String projectName = ""; // 项目名称
    /**
     * These settings, like projectName above, keep their empty or zero values until init runs with
     * non-null params.
     */
    private static String crashDir = ""; // 游戏CRASH目录
    private static int uploadIntervalMs = 0; // 日志上传间隔
    private static String normalDir = ""; // 正常日志上传目录
    private static long maxFileSize4G = 0; // 4G下日志上传限制
    private static long maxFileSizeWifi = 0; // WIFI下日志上传限制

    /**
     * Account of the last normal-log registration, which registerNormalLog compares against so one
     * account does not start a second uploader.
     */
    private String lastAccount = null; // 上一个上传的账号


    public void init(SDKParams params) {
        if (params == null) {
            Logger.error("init log params null");
            return;
        }
        projectName = params.get("key_project_name", "");
        // Defaults are 300000 ms between normal uploads, 5242880 bytes (5 × 1024 × 1024) on mobile
        // data and 52428800 bytes (50 × 1024 × 1024) on Wi-Fi.
        uploadIntervalMs = params.get("key_log_interval_time", 300000);
        crashDir = params.get("key_log_crash_dir", "");
        normalDir = params.get("key_log_normal_dir", "");
        maxFileSize4G = params.get("KEY_LOG_4G_MAX_FILE_SIZE", 5242880L);
        maxFileSizeWifi = params.get("key_log_wifi_max_file_size", 52428800L);

        // Each init call registers a new callback. Registration comes before the history check, so
        // later logins are covered even when no previous user is stored.
        ZMGameSDK.defaultSDK().registerAcctCallback(new AccountLogCallback(this));
        // 上传上一次登录用户的日志
        HistoryLoginUserData user = HistoryUtil.getDefault();
        String account = user == null ? null : user.getUserName();
        Activity activity = ZMGameSDK.defaultSDK().getActivity();
        // Both a stored user name and a current Activity are needed; otherwise nothing is uploaded
        // until the next login.
        if (!TextUtils.isEmpty(account) && activity != null) {
            checkLog(activity, account);
        }
    }

    /**
     * The last-file upload runs only after the crash upload reports success. It uses the same
     * account, acct.
     */
    final void checkLog(Context context, String acct) {
        Logger.debug("ZMGameLog, checkLog, acct: " + StringUtils.summarize((Object) acct));

        // getInstance returns the same object as this, because the constructor is private and the
        // single instance is created when the class loads.
        LogManager lm = LogManager.getInstance();
        lm.registerNormalLog(context, acct);
        boolean success = lm.uploadCrashLogs(context, acct);
        if (success) {
            // The last-file upload receives the SDK's current Activity rather than the context
            // passed in.
            Activity activity = ZMGameSDK.defaultSDK().getActivity();
            LogManager.getInstance().uploadLastFile(activity, acct);
        }

        LogChecker.check();
    }

    public void registerNormalLog(Context context, String acct) {

        // When the account matches the last one, the method returns early, so repeated logins by
        // one user start only one uploader.
        if (StringUtils.equalsSafe(lastAccount, acct)) {
            Logger.debug("ZMGameLog, register normal log, skip same account");
            return;
        }
        lastAccount = acct;

        // The size limit comes from the network type at registration time, and this method does
        // not check the network again.
        long maxFileSize = UploadUtils.isWifi(context) ? maxFileSizeWifi : maxFileSize4G;

        // This method keeps no reference to the uploader it starts; a different account later
        // creates another one.
        SignedUploadCallback logCallback = NormalLogUploader.createCallback(maxFileSize, normalDir, projectName);
        NormalLogUploader logConfig = new NormalLogUploader(context, logCallback);
        logConfig.setup(projectName, acct, uploadIntervalMs);
        logConfig.start();
    }

    public boolean uploadCrashLogs(Context context, final String acct) {
        String versionName = "";
        // If the package cannot be found, the version stays empty and the upload still goes ahead.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Holds up to two directories: the game's configured crash directory first, then the SDK's
        // CRASH_LOG directory, each skipped when empty. Example: with crashDir empty and an SDK
        // path present, the array has one element.
        List <String> crashPathList = new ArrayList <>();
        if (!TextUtils.isEmpty(crashDir)) {
            crashPathList.add(crashDir);
        }
        String sdkCrashPath = FileManager.getDirPath("CRASH_LOG");
        if (!TextUtils.isEmpty(sdkCrashPath)) {
            crashPathList.add(sdkCrashPath);
        }

        boolean success = false;
        // With no directory at all this returns false, so checkLog also skips uploadLastFile.
        if (crashPathList.size() <= 0) {
            Logger.warn("ZMGameLog, no valid crash dir path is found.");
            return success;
        }

        long maxFileSize = UploadUtils.isWifi(context) ? maxFileSizeWifi : maxFileSize4G;

        // The result is whatever the library upload reports, and true is what lets checkLog go on
        // to uploadLastFile.
        success = UploadLog.create(projectName).
          upload(acct, versionName, maxFileSize,
            true, crashPathList.toArray(new String[crashPathList.size()]));

        return success;
    }

    public void uploadLastFile(Context context, final String acct) {
        Logger.info("uploadLastFile start");
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // First upload: the newest entry found in the configured normal log directory, if there is
        // one.
        File dir = UploadUtils.findLatestFile(normalDir);
        if (null != dir) {
            Logger.info("uploadLastFile dir =" + normalDir);
            // Both uploads file their file under "Crash" with a size figure of 5 × 1024 × 1024 =
            // 5242880 bytes, no matter which network-based limit applies elsewhere.
            UploadLog.create(projectName).
              setRootPath(UploadUtils.getRootPath(projectName), false).
              setUserInfo(acct, versionName).
              addError("Crash", 1, new String[]{dir.getAbsolutePath()}).
              setFileInfo("Crash", "", 5 * 1024 * 1024L).
              setFormal(true).
              startUploads();
        }

        // Second upload: the SDK's newest log, or else the newest file in its LOG directory. Each
        // of the two uploads is skipped on its own when its file is null.
        File normalFile = FileManager.findLatestLog();

        if (normalFile == null) {
            normalFile = UploadUtils.findLatestFile(FileManager.getDirPath("LOG"));
        }
        if (null != normalFile) {
            Logger.info("uploadLastFile dir =" + normalFile.getPath());
            UploadLog.create(projectName).
              setRootPath(UploadUtils.getRootPath(projectName), false).
              setUserInfo(acct, versionName).
              addError("Crash", 1, new String[]{normalFile.getAbsolutePath()}).
              setFileInfo("Crash", "", 5 * 1024 * 1024L).
              setFormal(true).
              startUploads();
        }
    }




    /* -------------------------------------- 存储权限处理 ----------------------------------- */

    public void requestStoragePermission(Activity activity, SDKParams params) {
        // If access is denied, log collection stays uninitialized, because
        // StoragePermissionCallback.onDenied does nothing.
        PermissionManager.checkPermissions(activity,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, // permissions
                new StoragePermissionCallback(this, params));
    }

}
