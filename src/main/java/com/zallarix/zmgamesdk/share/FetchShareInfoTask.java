/*
 * Runs on a background thread started by ShareManager.fetchShareInfo. It downloads the raffle
 * share info, caches its message, url and picture in SdkPreferences, and then switches the SDK to
 * the share activity page. The HTTP body is parsed as JSON, and the data object's three strings
 * are stored only when the code is 1. The page switch sits in the finally block, so it runs after
 * success, after a code other than 1 and after a JSONException alike.
 */
package com.zallarix.zmgamesdk.share;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.share.activitiy.ShareActivityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchShareInfoTask implements Runnable {

  @Override public void run() {
    String body = OkHttpUtil.get(UrlConfig.getRaffleShareInfoUrl());
    SwitchLog.log((Object) ("getShareInfoBeforeShow respone =" + body));

    try {
      JSONObject jsonObject = new JSONObject(body);
      int code = jsonObject.getInt("code");

      // Any other code leaves the previously cached share values as they were.
      if (code == 1) {
        jsonObject = jsonObject.getJSONObject("data");

        String message = jsonObject.getString("message");
        String url = jsonObject.getString("url");
        String picture = jsonObject.getString("picture");

        final SdkPreferences sdkPreferences =
            SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity());
        sdkPreferences.putString("share_message", message);
        sdkPreferences.putString("share_url", url);
        sdkPreferences.putString("share_pictures", picture);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } finally {
      // the share page is opened whether or not the info could be cached
      ZMGameSDK.defaultSDK().switchTo(ShareActivityDelegate.create());
    }
  }
}
