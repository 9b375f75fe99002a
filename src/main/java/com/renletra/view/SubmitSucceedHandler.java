/*
 * After the page reports a submitted question, uploads the last log file for the current user's id
 * text; the event string is not read.
 */
package com.renletra.view;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.gamelog.LogManager;
import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class SubmitSucceedHandler implements StringCallback {
  final ForumView forumView;

  SubmitSucceedHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.info("submitquestionsucceedweb2c->submitQuestionSucceed ");

    // The upload is skipped when the id text is null or empty.
    if (SdkCore.getInstance().getUserInfo().getZmIdText() != null && !"".equals(SdkCore.getInstance().getUserInfo().getZmIdText())) {
      LogManager.getInstance().uploadLastFile(this.forumView.activity, SdkCore.getInstance().getUserInfo().getZmIdText());
    }
  }
}
