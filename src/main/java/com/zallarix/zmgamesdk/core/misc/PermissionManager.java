/*
 * Merges concurrent requests for the same permission set. Callers are queued under a key built
 * from the sorted permission names, and only the first caller for a key starts a
 * PermissionController. That controller reports through PermissionKeyCallback, which removes the
 * key's list and calls each queued callback in arrival order, so a later request for the same set
 * starts a fresh system request.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class PermissionManager {
    private final static Hashtable<String, List<PermissionCallback>> pendingRequests = new Hashtable<>();

    /**
     * Only checks and never requests, showing a toast when the camera permission is missing.
     */
    public static boolean checkCameraPermission( Activity activity ) {
        if (! PermissionController.hasAllPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            ToastUtil.showToast(R.string.zm_sdk_no_camera_permission );
            return false;
        }

        return true;
    }

    public static void checkPermission(Activity activity, String permission, PermissionCallback callback) {
        checkPermissions(activity, new String[] { permission }, callback);
    }

    public static void checkPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        boolean shouldRequest = false;
        // Because of the sort, {CAMERA, RECORD_AUDIO} and {RECORD_AUDIO, CAMERA} share one key.
        String requestKey = buildRequestKey(permissions);

        synchronized (pendingRequests) {
            List<PermissionCallback> callbacks = pendingRequests.get(requestKey);

            if (null == callbacks) {
                callbacks = new ArrayList<>();
                pendingRequests.put(requestKey, callbacks);
                shouldRequest = true;
            }

            callbacks.add(callback);
        }

        Logger.info("PermissionControllers, checkPermission, " + StringUtils.arrayToString((Object[]) permissions) + ", needRequest: " + shouldRequest);

        // The request starts outside the lock, and callers arriving before the result are only
        // queued.
        if (shouldRequest) {
            PermissionController controller = new PermissionController();
            controller.requestPermissions(activity, permissions, new PermissionKeyCallback(requestKey));
        }
    }

    private static String buildRequestKey(String[] permissions) {
        String key = "";
        if (! ArrayUtils.isEmpty(permissions)) {
            // Sorts the caller's array in place, so [b, a] becomes the key a|b, while a null or
            // empty array gives the empty key.
            Arrays.sort(permissions);
            key = TextUtils.join("|", permissions);
        }
        return key;
    }

    static void notifyGranted(String requestKey) {
        List<PermissionCallback> callbacks = null;

        synchronized (pendingRequests) {
            // Removing under the lock and then calling outside it means callbacks that request the
            // same set again start a new batch instead of joining the finished one.
            callbacks = pendingRequests.remove(requestKey);
        }

        if (null != callbacks) {
            for (PermissionCallback callback : callbacks) {
                callback.onGranted();
            }
        }
    }

    static void notifyDenied(String requestKey) {
        List<PermissionCallback> callbacks = null;

        synchronized (pendingRequests) {
            callbacks = pendingRequests.remove(requestKey);
        }

        if (null != callbacks) {
            for (PermissionCallback callback : callbacks) {
                callback.onDenied();
            }
        }
    }
}
