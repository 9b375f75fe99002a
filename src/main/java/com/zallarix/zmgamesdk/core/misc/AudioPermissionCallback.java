/*
 * Wraps a permission callback for the audio recording request. Grants are logged and forwarded. A
 * denial first asks the SDK's current activity whether a rationale should be shown; when it should
 * not, the requester shows its no-permission dialog, and then the denial is forwarded.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class AudioPermissionCallback implements PermissionCallback {
    final RecordAudioPermissionHelper requester;
    final PermissionCallback callback;

    AudioPermissionCallback(RecordAudioPermissionHelper requester, PermissionCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        Logger.info("Audio onAllow");

        if (null != callback) {
            callback.onGranted();
        }
    }

    @Override
    public void onDenied() {
        //拒绝的时候
        boolean isShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(ZMGameSDK.defaultSDK().getActivity(),
                Manifest.permission.RECORD_AUDIO);

        Logger.info("Audio isShowRequestPermissionRationale =" + isShowRequestPermissionRationale);

        // The dialog is shown even when the wrapped callback is null, and always before onDenied
        // is forwarded.
        if (!isShowRequestPermissionRationale) {
            //不是第一次
            //这里是用户点击了拒绝并且勾选了“不再提示”的 弹窗第一次进行权限申请而用户点击拒绝 isShowRequestPermissionRationale = false
            // 不再提示之后用户再次打开应用
            requester.showNoPermissionDialog();
        }

        if (null != callback) {
            callback.onDenied();
        }
    }

}
