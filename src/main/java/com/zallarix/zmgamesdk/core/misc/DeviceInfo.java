package com.zallarix.zmgamesdk.core.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's device id (IMEI/MEID) as far as the app may read it. */
public class DeviceInfo {

    /** The device id, or null when there is none or reading it is not allowed. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIdQuietly(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }
}
