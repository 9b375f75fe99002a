/*
 * Holds up to three caller listeners and blocks its confirm button until a countdown ends.
 * createView looks up the views and installs BindClickListener, CancelClickListener and
 * ConfirmClickListener. It then starts the countdown, which CountdownHandler advances by reading
 * confirmView and countdownHandler from this view. Each click listener asks the host to close this
 * view and then calls the matching caller listener if it is non-null. releaseViews drops any
 * pending countdown messages, so no tick reaches the button after release.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;

/**
 * 更换帐号前的解绑确认界面，确认按钮在倒计时结束后才可点击
 */
public class UnbindCheckView extends BaseView {
    private static final int layoutId = R.layout.widget_change_account_unbind_check;

    View.OnClickListener bindListener = null;
    View.OnClickListener cancelListener = null;
    View.OnClickListener confirmListener = null;

    private TextView bindHintView = null;
    private TextView cancelView = null;
    TextView confirmView = null;

    /**
     * Created in setupViews, so it stays null until createView runs, which is why releaseViews
     * checks it.
     */
    Handler countdownHandler = null;

    private UnbindCheckView(View.OnClickListener bindListener, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(layoutId);
        this.bindListener = bindListener;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    /**
     * 传null则点击后不作其他事
     */
    public static UnbindCheckView create(View.OnClickListener bindListener, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return new UnbindCheckView(bindListener, cancelListener, confirmListener);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        bindHintView = findView(R.id.bindAccountHintTv);
        cancelView = findView(R.id.cancelTv);
        confirmView = findView(R.id.confirmTv);

        setupViews();
        startCountdown();

        return getRootView();
    }

    private void setupViews() {
        // Must exist before startCountdown sends the first message.
        countdownHandler = new CountdownHandler(this);

        // 去绑号的提示的click
        bindHintView.setMovementMethod(SpanClickMovement.getInstance());
        bindHintView.setHighlightColor(0);
        bindHintView.setText(StringUtils
                .concatChars(getString(R.string.please_bind_account_in_case_of_lost_cause_the_easy_lost_of_unbind_visitor_account),
                        "　　", StringUtils.clickableText(getString(R.string.bind_account), getColor(R.color.cyanblue),
                                true, new BindClickListener(this))));
        // 取消和确认
        cancelView.setOnClickListener(new CancelClickListener(this));
        confirmView.setOnClickListener(new ConfirmClickListener(this));
    }

    private void startCountdown() {
        confirmView.setEnabled(false);
        // Sends 5 with no delay; CountdownHandler then sends one message per second with the count
        // lowered by one until it reaches 0.
        countdownHandler.sendEmptyMessageDelayed(5, 0);
    }

    @Override
    public void releaseViews() {
        if (null != countdownHandler) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.releaseViews();
    }
}
