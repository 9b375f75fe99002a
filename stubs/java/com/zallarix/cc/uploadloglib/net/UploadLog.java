package com.zallarix.cc.uploadloglib.net;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the in-house log-upload library's uploader. The upload server is not available
 * here, so nothing is sent: upload reports false and startUploads only logs what it would send.
 */
public class UploadLog {

    private static final String TAG = "UploadLog";

    private final String project;
    private String rootPath = null;
    private String account = null;
    private String version = null;
    private String files = "";

    private UploadLog(String project) {
        this.project = project;
    }

    public static UploadLog create(String project) {
        return new UploadLog(project);
    }

    /**
     * @return whether the files of dirs were uploaded; always false, as no server is served
     */
    public boolean upload(String acct, String ver, long maxFileSize, boolean formal, String[] dirs) {
        Log.w(TAG, "upload not served, project: " + project + ", dirs: " + Arrays.toString(dirs));
        return false;
    }

    public UploadLog setRootPath(String rootPath, boolean clean) {
        this.rootPath = rootPath;
        return this;
    }

    public UploadLog setUserInfo(String acct, String ver) {
        this.account = acct;
        this.version = ver;
        return this;
    }

    public UploadLog addError(String type, int count, String[] paths) {
        this.files += type + Arrays.toString(paths);
        return this;
    }

    public UploadLog setFileInfo(String type, String desc, long maxFileSize) {
        return this;
    }

    public UploadLog setFormal(boolean formal) {
        return this;
    }

    public void startUploads() {
        Log.w(TAG, "upload not served, project: " + project + ", root: " + rootPath + ", version: "
                + version + ", files: " + files);
    }
}
