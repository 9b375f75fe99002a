/*
 * Web callback that reads disableImg, disableAt and isShowKeyboard from its JSON data and passes
 * them to showInputTool.
 */
package com.renletra.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class ShowInputToolWithParamHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    ShowInputToolWithParamHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("replywithparamweb2c->showInputToolWithParam");
        boolean disableImg = false;
        boolean disableAt = false;
        boolean showKeyboard = false;

        try {
            JSONObject json = new JSONObject(data);
            disableImg = json.getBoolean("disableImg");
            disableAt = json.getBoolean("disableAt");
            showKeyboard = json.getBoolean("isShowKeyboard");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.activity.showInputTool(disableImg, disableAt, showKeyboard);
    }
}
