package com.zallarix.zmgamesdk.share.activitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.intent.IntentListener;
import com.zallarix.zmgamesdk.intent.ResultMarker;
import com.zallarix.zmgamesdk.intent.WechatRegistrar;

/**
 * Entry that WeChat opens with the result of a share or sign-in. It hands the intent to the
 * WeChat bridge and closes, since it has nothing to show.
 */
public class WXEntryActivitySDK extends Activity implements ResultMarker {
    private IntentListener mOpt = null;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Logger.log("WXEntryActivitySDK onCreate:");

        try {
            mOpt = WechatRegistrar.create(this, SdkCore.getInstance().getPay().getAccountTag(), this);
            mOpt.onIntent(getIntent());
        } catch (Exception ex) {
            Logger.log("WXEntryActivitySDK Exception:" + ((null == ex ? "Exception null" : ex.getMessage())));
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (null != mOpt) {
            mOpt.onIntent(intent);
        }
        finish();
    }
}
