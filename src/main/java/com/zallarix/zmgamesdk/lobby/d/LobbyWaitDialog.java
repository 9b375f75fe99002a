/*
 * Waiting dialog built from its own inflated layout. It has a feedback text that shows a toast, a
 * close icon that dismisses the dialog, and a hint line the caller sets from a resource or a
 * string.
 */
package com.zallarix.zmgamesdk.lobby.d;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.widget.base.BaseDialog;

public class LobbyWaitDialog extends BaseDialog {

    private TextView feedbackView = null;
    private ImageView closeView = null;
    private TextView hintView = null;

    public LobbyWaitDialog(final Activity activity) {
        super(activity, true, true);

        View v = activity.getLayoutInflater().inflate(R.layout.layout_lobby_wait, null);
        feedbackView = (TextView) v.findViewById(R.id.tvFeedback);
        closeView = (ImageView) v.findViewById(R.id.ivClose);
        hintView = (TextView) v.findViewById(R.id.tv_hint);

        // The view is attached before the listeners are set; each listener holds this dialog so
        // that close can dismiss it.
        setView(v);

        feedbackView.setOnClickListener(new FeedbackClickListener(this));
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * 设置提示消息
     *
     * @param messageRes 消息文字
     */
    @Override
    public void setMessage(int messageRes) {
        // Always makes the hint line visible, even if setHint(null) hid it earlier.
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(messageRes);
    }

    /**
     * 设置dialog底部提示信息
     */
    public void setHint(String hint){
        // A null hint hides the line instead of showing it empty.
        hintView.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        hintView.setText(hint);
    }


}
