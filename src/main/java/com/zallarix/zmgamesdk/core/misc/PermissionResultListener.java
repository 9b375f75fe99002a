/*
 * Lifecycle hook that waits for one PermissionController's permission result and turns it into a
 * single grant or deny call. Every other lifecycle event is ignored.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class PermissionResultListener implements LifecycleListener {
    final PermissionController controller;

    PermissionResultListener(PermissionController controller) {
        this.controller = controller;
    }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results carrying another request code belong to other requesters and are skipped.
        if (requestCode != controller.requestCode) return;

        Logger.warn("PermissionController, onRequestPermissionsResult, code: " + requestCode +
                ", " + StringUtils.arrayToString((Object[]) permissions) + ", ret:" + StringUtils.intArrayToString(grantResults));

        // Unregistering first means this listener handles only one result.
        controller.unregisterLifecycleListener();

        boolean denied = false;

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                break;
            }
        }

        // Counts as denied when any returned result is not granted or a fresh check of the same
        // permissions still fails.
        denied = !PermissionController.hasAllPermissions(controller.activity, permissions) || denied ;
        controller.activity = null;

        if (!denied) controller.notifyGranted();
        else controller.notifyDenied();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
