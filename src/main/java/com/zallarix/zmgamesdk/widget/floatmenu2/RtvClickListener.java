/*
 * Flips the open_rtv preference on each tap and shows a toast naming the new state.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class RtvClickListener implements View.OnClickListener {
    final FloatMenuView host;

    RtvClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SdkPreferences sp = SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity());
        // The preference defaults to true, so when nothing has been stored yet, the first tap
        // turns it off.
        if (sp.getBoolean("open_rtv", true)) {
            sp.putBoolean("open_rtv", false);
            ToastUtil.show("关闭实时语音成功");
        } else {
            sp.putBoolean("open_rtv", true);
            ToastUtil.show("打开实时语音成功");
        }
    }
}
