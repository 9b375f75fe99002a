/*
 * Collects the absolute paths of the given files and passes them, with the project name, account
 * name and app version, to the upload library's builder in a single call chain. Nothing here
 * checks that the files exist.
 */
package com.zallarix.zmgamesdk.core.misc;

import com.zallarix.cc.uploadloglib.net.UploadLog;
import com.zallarix.cc.uploadloglib.utils.UploadUtils;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;
import java.util.List;

/**
 * Uploads the voice engine's statistics logs the server asked for (cmd 0x61B), through the log
 * upload library as LogManager does for crash logs, each file capped at 5 MB.
 */
public class LogUploader {

    public static void upload(List<File> files) {
        // A null or empty list is only logged, so SdkCore and the upload library are never
        // touched.
        if (files == null || files.isEmpty()) {
            Logger.info("LogUploader, no stat log to upload.");
            return;
        }
        String[] paths = new String[files.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        String projectName = SdkConfig.projectName;
        // With no SdkCore instance the account is an empty string; otherwise it is the current
        // account's zmName.
        String account = SdkCore.getInstance() == null ? "" : SdkCore.getInstance().getAccountInfo().zmName;
        String versionName = DeviceInfo2.getAppVersionName(ZMGameSDK.defaultSDK().getActivity());
        // The builder gets the root path for the project, then the user info, then all paths as
        // one "StatLog" group with its count. It applies a per-file cap of 5 * 1024 * 1024 =
        // 5,242,880 bytes before startUploads runs.
        UploadLog.create(projectName).
                setRootPath(UploadUtils.getRootPath(projectName), false).
                setUserInfo(account, versionName).
                addError("StatLog", paths.length, paths).
                setFileInfo("StatLog", "", 5 * 1024 * 1024L).
                setFormal(true).
                startUploads();
    }
}
