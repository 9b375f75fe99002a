package com.zallarix.zmgamesdk.core.gifts;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the web server whether the player may receive gifts (UrlConfig.getGiftCheckUrl). The
 * answer {"code":1} means yes; any other code is passed to onFail, and -1 means no answer. The
 * callback runs on the main thread.
 */
public class GiftStatusFetcher implements Runnable {
    private IGetGiftStatus callback;

    public void fetch(IGetGiftStatus callback) {
        this.callback = callback;
        ThreadUtil.runOnBackground(this);
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(SdkCore.getInstance().getUserInfo().zmId));
        String response = OkHttpUtil.postForm(UrlConfig.getGiftCheckUrl(), params);
        Logger.debug("gift check " + response);
        int code = -1;
        if (!TextUtils.isEmpty(response)) {
            try {
                code = new JSONObject(response).getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ThreadUtil.runOnUiThread(new GiftStatusResult(callback, code));
    }
}
