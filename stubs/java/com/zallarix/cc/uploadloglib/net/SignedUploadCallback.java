package com.zallarix.cc.uploadloglib.net;

import com.zallarix.cc.uploadloglib.utils.UploadUtils;

import java.io.File;

/**
 * Stand-in for the in-house log-upload library's upload callback, which is not available here. It
 * holds what a periodic upload is allowed to send: the size cap, the log directory and the
 * project, and sends the newest log of that directory.
 */
public class SignedUploadCallback {

    final long maxFileSize;
    final String dir;
    final String project;

    public SignedUploadCallback(long maxFileSize, String dir, String project) {
        this.maxFileSize = maxFileSize;
        this.dir = dir;
        this.project = project;
    }

    /** Sends the newest file of the log directory, when within the size cap. */
    public void send(String account) {
        File latest = UploadUtils.findLatestFile(dir);
        if (latest != null) {
            UploadLog.create(project).setUserInfo(account, "").setFileInfo("Normal", "", maxFileSize)
                    .addError("Normal", 1, new String[]{latest.getPath()}).startUploads();
        }
    }

    @Override
    public String toString() {
        return "dir: " + dir + ", project: " + project + ", max: " + maxFileSize;
    }
}
