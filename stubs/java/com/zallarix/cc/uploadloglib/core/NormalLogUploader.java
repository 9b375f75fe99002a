package com.zallarix.cc.uploadloglib.core;

import android.content.Context;
import android.util.Log;

import com.zallarix.cc.uploadloglib.net.SignedUploadCallback;

/**
 * Stand-in for the in-house log-upload library's periodic uploader of the normal game log, which is
 * not available here: start sends the newest normal log once (through UploadLog), not every
 * interval.
 */
public class NormalLogUploader {

    private static final String TAG = "NormalLogUploader";

    private final Context context;
    private final SignedUploadCallback callback;
    private String project = null;
    private String account = null;
    private int intervalMs = 0;

    public NormalLogUploader(Context context, SignedUploadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static SignedUploadCallback createCallback(long maxFileSize, String dir, String project) {
        return new SignedUploadCallback(maxFileSize, dir, project);
    }

    public void setup(String project, String account, int intervalMs) {
        this.project = project;
        this.account = account;
        this.intervalMs = intervalMs;
    }

    public void start() {
        Log.i(TAG, "normal log upload, project: " + project + ", " + callback);
        callback.send(account);
    }
}
