/*
 * Reads Android build fields and the host app's version name and joins them into one device
 * description string.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo2 {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the app's versionName, or an empty string when the package lookup fails, since every
     * exception is swallowed.
     */
    public static String getAppVersionName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        return verName;
    }

    public static String getDeviceDescription(Context context) {
        String cpuName = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String swName = "SDK版本:" + DeviceInfo2.getSdkVersion() + ", 软件版本:" + DeviceInfo2.getAppVersionName(context);

        // The result has the shape hardware:<model>;os:<release>;computer:<labelled SDK level and
        // app version>.
        return  String.format("hardware:%s;os:%s;computer:%s", cpuName, osVersion, swName);
    }
}
