package com.zallarix.zmgamesdk.core.misc;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** The external-storage permission the SDK's files and logs need. */
public class StoragePermission {

    /**
     * True when writing external storage is allowed; otherwise asks the user for it (the answer
     * comes to the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean ensureStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
