/*
 * Runs one runtime permission request against an Activity and reports the outcome to one
 * PermissionCallback. If every permission is already granted, the callback fires at once.
 * Otherwise the controller registers a PermissionResultListener with the SDK lifecycle, keeps the
 * activity and a random request code, and asks the system. The listener later matches that code,
 * unregisters itself, and calls notifyGranted or notifyDenied, each of which fires the callback at
 * most once.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PermissionController {
    int requestCode = 0;
    Activity activity = null;

    private PermissionCallback callback = null;
    private LifecycleListener lifecycleListener = null;

    /**
     * Below Android M permissions are granted at install, so this is always true there. Null
     * arrays and null entries are skipped, so a null or empty array also counts as granted.
     */
    public static boolean hasAllPermissions(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        List<String> deniedPermissions = new ArrayList<>();

        if (null != permissions) {
            for (String permission : permissions) {
                if (null == permission) continue;
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    deniedPermissions.add(permission);
            }
        }

        return ArrayUtils.isEmpty(deniedPermissions);
    }

    /**
     * Used only for logging, and returns true as soon as any permission should show a rationale.
     */
    private boolean shouldShowRationale(Activity activity, String[] permissions) {
        if (null != permissions) {
            for (String permission : permissions) {
                Logger.info("PermissionController, should, " + permission + ": " +
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                    return true;
            }
        }

        return false;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        this.callback = callback;

        Logger.info("PermissionController, hasPermission " + StringUtils.arrayToString((Object[]) permissions) + ": " +
                PermissionController.hasAllPermissions(activity, permissions));

        if (PermissionController.hasAllPermissions(activity, permissions))
            notifyGranted();
        else {
            this.activity = activity;
            registerLifecycleListener();

            // The code falls in 0..254, and PermissionResultListener compares against it to
            // recognise this request's result.
            requestCode = (new Random(System.currentTimeMillis())).nextInt(0xFF);
            Logger.info("PermissionController, requestPermission, code=" + requestCode +
                    ": " + StringUtils.arrayToString((Object[]) permissions) + ", " + shouldShowRationale(activity, permissions));

            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private void registerLifecycleListener() {
        // Registers at most one listener per controller, so repeated requests reuse it.
        if (null == lifecycleListener) {
            lifecycleListener = new PermissionResultListener(this);
            ZMGameSDK.defaultSDK().getLifecycle().register(lifecycleListener);
        }
    }

    final void unregisterLifecycleListener() {
        if (null != lifecycleListener) {
            ZMGameSDK.defaultSDK().getLifecycle().unregister(lifecycleListener);
        }

        lifecycleListener = null;
    }

    /**
     * Clearing callback after the call means a later grant or deny on this controller does
     * nothing.
     */
    final void notifyGranted() {
        if (null != callback) {
            callback.onGranted();
            callback = null;
        }
    }

    final void notifyDenied() {
        if (null != callback) {
            callback.onDenied();
            callback = null;
        }
    }
}
