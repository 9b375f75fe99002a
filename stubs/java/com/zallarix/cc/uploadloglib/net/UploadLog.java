package com.zallarix.cc.uploadloglib.net;

import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-house log-upload library's uploader, which is not available here: it sends
 * the files it is given through the project's own uploader (OkHttpUtil) to the log-upload server
 * at serverUrl, with the project, account, version and formal flag as form fields. The uploader
 * deletes the files the server took.
 */
public class UploadLog {

    /** The log-upload server. */
    public static String serverUrl = "https://uploadlog.example/log/upload";

    private final String project;
    private String account = null;
    private String version = null;
    private long maxFileSize = Long.MAX_VALUE;
    private boolean formal = false;
    private final ArrayList<File> files = new ArrayList<>();

    private UploadLog(String project) {
        this.project = project;
    }

    public static UploadLog create(String project) {
        return new UploadLog(project);
    }

    /**
     * Sends the files of dirs that are within maxFileSize and waits (at most 10 s) for the server's
     * answer.
     *
     * @return whether the server took them all (so the uploader deleted them); false when there was
     *         nothing to send, the server refused them or did not answer
     */
    public boolean upload(String acct, String ver, long maxFileSize, boolean formal, String[] dirs) {
        setUserInfo(acct, ver).setFormal(formal);
        this.maxFileSize = maxFileSize;
        for (String dir : dirs) {
            File[] inDir = new File(dir).listFiles();
            for (File file : inDir == null ? new File[0] : inDir) {
                add(file);
            }
        }
        if (files.isEmpty()) {
            return false;
        }
        OkHttpUtil.uploadLogFiles(serverUrl, fields(), files);
        long end = System.currentTimeMillis() + 10000;
        while (files.stream().anyMatch(File::exists)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    public UploadLog setRootPath(String rootPath, boolean clean) {
        return this;
    }

    public UploadLog setUserInfo(String acct, String ver) {
        this.account = acct;
        this.version = ver;
        return this;
    }

    public UploadLog addError(String type, int count, String[] paths) {
        for (String path : paths) {
            files.add(new File(path));
        }
        return this;
    }

    public UploadLog setFileInfo(String type, String desc, long maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public UploadLog setFormal(boolean formal) {
        this.formal = formal;
        return this;
    }

    /** Sends the added files within the size cap; the uploader logs the server's answer. */
    public void startUploads() {
        ArrayList<File> added = new ArrayList<>(files);
        files.clear();
        for (File file : added) {
            add(file);
        }
        if (!files.isEmpty()) {
            OkHttpUtil.uploadNormalLog(serverUrl, fields(), files);
        }
    }

    private void add(File file) {
        if (file.isFile() && file.length() <= maxFileSize) {
            files.add(file);
        }
    }

    private Map<String, String> fields() {
        Map<String, String> fields = new HashMap<>();
        fields.put("project", String.valueOf(project));
        fields.put("account", String.valueOf(account));
        fields.put("version", String.valueOf(version));
        fields.put("formal", String.valueOf(formal));
        return fields;
    }
}
