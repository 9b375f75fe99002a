/*
 * Shows the input bar with the image flag taken from the event JSON, and passes false for the
 * other two flags.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShowInputToolHandler implements StringCallback {
  final ForumView forumView;

  ShowInputToolHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("replyweb2c->showInputTool");

    boolean isDisableImg = false;

    try {
      JSONObject json = new JSONObject(event);
      // If the JSON is malformed or disableImg is missing, the flag stays false and the bar is
      // still shown.
      isDisableImg = json.getBoolean("disableImg");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    this.forumView.showInputBar(isDisableImg, false, false);
  }
}
