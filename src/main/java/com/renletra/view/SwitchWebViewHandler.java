/*
 * Loads a URL sent by the page into the forum web view and sets the header bar's visibility from
 * showNavbar, then notifies the SDK config of the switch.
 */
package com.renletra.view;

import android.view.View;

import com.renletra.manager.SdkManager;
import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchWebViewHandler implements StringCallback {
  final ForumView forumView;

  SwitchWebViewHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("newswitchweb2c->swithNewWebView");

    try {
      JSONObject json = new JSONObject(event);

      // url is read before showNavbar is stored, so if either key is missing, nothing changes: the
      // header, the page and the config notice are all skipped.
      String url = json.getString("url");

      this.forumView.showHeadBar = json.getBoolean("showNavbar");
      this.forumView.headBar.setVisibility(this.forumView.showHeadBar ? View.VISIBLE : View.GONE);
      this.forumView.webView.loadUrl(url);
      SdkManager.getInstance().getConfig().onWebViewSwitched();

    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
