/*
 * Checks, without asking the user, whether the camera may be used.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** Permission tests. */
public class PermissionHelper {

    public static boolean hasCameraPermission(Activity activity) {
        // Below Android M (API 23) the result is true, since permissions are granted at install.
        // From M on, the camera permission is only checked and never requested.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
