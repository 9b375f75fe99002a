/*
 * Shows the input bar with the image, @ and keyboard flags read from the event JSON, each
 * defaulting to false.
 */
package com.renletra.view;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShowInputWithParamHandler implements StringCallback {
  final ForumView forumView;

  ShowInputWithParamHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("replywithparamweb2c->showInputToolWithParam");

    boolean isDisableImg = false;
    boolean isDisableAt = false;
    boolean isShowKeyboard = false;
    try {
      JSONObject json = new JSONObject(event);
      // The keys are read in order, and the first missing one stops parsing:
      // {"disableImg":true,"isShowKeyboard":true} gives true, false, false, because disableAt
      // throws before isShowKeyboard is read.
      isDisableImg = json.getBoolean("disableImg");
      isDisableAt = json.getBoolean("disableAt");
      isShowKeyboard = json.getBoolean("isShowKeyboard");

    } catch (JSONException e) {
      e.printStackTrace();
    }

    forumView.showInputBar(isDisableImg, isDisableAt, isShowKeyboard);
  }

}
