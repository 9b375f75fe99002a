package com.renletra.data;

import android.os.Environment;

import java.io.File;

/**
 * Where saved photos go: the camera folder of the shared storage.
 */
public class ValueStore {

    public ValueStore() {
    }

    /**
     * The directory is created when missing. The path ends with a separator.
     */
    public String getDirPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
