/*
 * Dialog click listener that opens the general system Settings screen for whichever button it is
 * attached to.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.zallarix.zmgamesdk.ZMGameSDK;

/**
 * 点击后打开系统设置界面
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
    final RecordAudioPermissionHelper owner;

    SettingsClickListener(RecordAudioPermissionHelper o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //转到手机设置界面
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Launches from the SDK's current activity rather than from the dialog, so that activity
        // must still be available at click time.
        ZMGameSDK.defaultSDK().getActivity().startActivity(intent);
    }
}
