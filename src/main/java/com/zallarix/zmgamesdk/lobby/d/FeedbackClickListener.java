/*
 * Click handler for the wait dialog's feedback text. It only shows a fixed string-resource toast
 * and leaves the dialog open.
 */
package com.zallarix.zmgamesdk.lobby.d;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class FeedbackClickListener implements View.OnClickListener {
    final LobbyWaitDialog dialog;

    FeedbackClickListener(LobbyWaitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(R.string.zm_sdk_feedback_question_response_hint);

    }
}
