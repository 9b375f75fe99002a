/*
 * Activity that receives WeChat payment responses through its launch intent. onCreate builds a
 * listener from WechatRegistrar with the pay module's account tag and hands it the intent. Later
 * intents go to the same listener. Each response code delivered back through onResp is posted on
 * the default EventBus as a WeChatPayEvent.
 */
package com.zallarix.zmgamesdk.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.msg.pay.WeChatPayEvent;
import com.zallarix.zmgamesdk.intent.IntentListener;
import com.zallarix.zmgamesdk.intent.ResultMarker;
import com.zallarix.zmgamesdk.intent.WechatRegistrar;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivitySDK extends Activity implements ResultMarker {
    private IntentListener mOpt = null;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Logger.log("WXPayEntryActivitySDK onCreate:");

        try {
            mOpt = WechatRegistrar.create(this, SdkCore.getInstance().getPay().getAccountTag(), this);
            mOpt.onIntent(getIntent());

        } catch (Exception ex) {
            // If creating the listener fails, mOpt stays null and onNewIntent ignores later
            // intents.
            Logger.log("WXPayEntryActivitySDK Exception:" + ((null == ex ? "Exception null" : ex.getMessage())));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (null != mOpt)
        {
            mOpt.onIntent(intent);
        }
    }

    public void onResp(int baseCode) {
        EventBus.getDefault().post(WeChatPayEvent.create("_wxapi_baseresp_errcode", baseCode));
    }
}
