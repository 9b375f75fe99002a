/*
 * Opens the service page URL from UrlConfig in an external viewer when the service text link is
 * tapped. It tries the default handler first and the stock browser second.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class WebPageClickListener implements View.OnClickListener {
    final FloatMenuView host;

    WebPageClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String url = UrlConfig.getServiceGameUrl();
        final Context activity = ZMGameSDK.defaultSDK().getActivity();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The start goes through a Context reference, and FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when that context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception ex) {
            Logger.error("show web page error: " + ex.getMessage());
            String uriString = url;
            Uri uri2 = Uri.parse(uriString);
            Intent intent2 = new Intent(Intent.ACTION_VIEW,uri2);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // fall back to the stock browser
            intent2.setClassName("com.android.browser","com.android.browser.BrowserActivity");
            try{
                activity.startActivity(intent2);
            }catch (Exception e){
                // A second failure is only logged, so a tap can end with no page opened and no
                // message shown to the user.
                Logger.error("show web page error2: " + e.getMessage());
            }
        }
    }
}
