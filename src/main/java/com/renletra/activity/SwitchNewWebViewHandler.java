/*
 * Web callback that reads url and showNavbar from its JSON data and opens a new web view screen
 * through AlbumLauncher.openWebView.
 */
package com.renletra.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class SwitchNewWebViewHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    SwitchNewWebViewHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("newswitchweb2c->swithNewWebView");

        try {
            JSONObject json = new JSONObject(data);
            String url = json.getString("url");
            boolean showNavbar = json.getBoolean("showNavbar");
            AlbumLauncher.openWebView(this.activity, url, showNavbar);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
