package com.zallarix.cc.uploadloglib.net;

/**
 * Stand-in for the in-house log-upload library's upload callback, which is not available here. It
 * holds what a periodic upload is allowed to send: the size cap, the log directory and the
 * project.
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

    @Override
    public String toString() {
        return "dir: " + dir + ", project: " + project + ", max: " + maxFileSize;
    }
}
