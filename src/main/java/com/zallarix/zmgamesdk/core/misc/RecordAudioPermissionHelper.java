/*
 * Handles microphone permission in three ways: a check against the SDK activity, a request routed
 * through PermissionManager, and a dialog whose positive button goes to a SettingsClickListener.
 * The instance registers itself with the SDK lifecycle when built. Of its lifecycle hooks, only
 * onPause acts, dismissing the dialog. AudioPermissionCallback and SettingsClickListener are
 * handed this helper when they are created.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.BaseDialog;

public class RecordAudioPermissionHelper implements LifecycleListener {
    private static RecordAudioPermissionHelper instance = null;
    private BaseDialog permissionDialog = null;

    /**
     * Created lazily on first call, and construction registers with the SDK lifecycle, so the SDK
     * must already be set up.
     */
    public static RecordAudioPermissionHelper getInstance() {
        if (instance == null) {
            instance = new RecordAudioPermissionHelper();
        }
        return instance;
    }

    /**
     * Below Android M the permission comes with the install, so this returns true without
     * checking.
     */
    public static boolean hasAudioPermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ret = ZMGameSDK.defaultSDK().getActivity()
                    .checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            Logger.debug("Audio hasAudioPermission =" + ret);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    public RecordAudioPermissionHelper() {
        ZMGameSDK.defaultSDK().getLifecycle().register(this);
    }

    public void requestAudioPermission(PermissionCallback callback) {
        // Goes through PermissionManager, so concurrent microphone requests share one system
        // prompt.
        PermissionManager.checkPermission(ZMGameSDK.defaultSDK().getActivity(),
                Manifest.permission.RECORD_AUDIO,
                new AudioPermissionCallback(this, callback));
    }

    public void showNoPermissionDialog() {
        // A new dialog is built only when none exists or the last one is not showing, so dialogs
        // do not stack.
        if (permissionDialog == null || permissionDialog.isShowing() == false) {
            permissionDialog = new BaseDialog(ZMGameSDK.defaultSDK().getActivity());
            permissionDialog.setMessage(R.string.has_no_permission_to_rtv);
            permissionDialog.setNegativeButton(R.string.cancel, null);
            permissionDialog.setPositiveButton(R.string.zm_sdk_setting, new SettingsClickListener(this));
            permissionDialog.showDialog(0);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Dismissing on pause keeps the dialog from outliving the visible activity, and a later
        // call builds a new one.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }


}
