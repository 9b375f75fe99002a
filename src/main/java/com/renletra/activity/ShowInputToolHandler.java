/*
 * Web callback that reads disableImg from its JSON data and shows the input tool with the other
 * two flags set to false.
 */
package com.renletra.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class ShowInputToolHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    ShowInputToolHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("replyweb2c->showInputTool");
        boolean disableImg = false;

        try {
            JSONObject json = new JSONObject(data);
            disableImg = json.getBoolean("disableImg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.activity.showInputTool(disableImg, false, false);
    }
}
