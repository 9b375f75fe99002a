/*
 * Lets the user resend the verification mail for an email account, guarding the send button with a
 * 120-second countdown. createView fills the input and, using ServerClockSkew, either resumes a
 * countdown or clears the stored offset. SendEmailClickListener starts the request under wait
 * state 1, and onMessage finishes it when a result event arrives. SendCountdownHandler re-posts
 * itself once a second to update sendView, and releaseViews drops its pending messages.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.CheckAcctController;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ServerClockSkew;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

/**
 * 邮箱问题视图
 */
public class MailQuestionView extends SimpleAccountView {

    // 视图的布局Id
    private static final int LAYOUT_ID = R.layout.view_resend_email;

    /**
     * 创建此控件
     * @param email 可选邮箱账号
     * @return 此控件
     */
    public static MailQuestionView newInstance(@Nullable String email) {
        return new MailQuestionView(email);
    }

    // 当前邮箱账号
    private String email = "";

    // 邮箱账号输入框控件
    CommonInputLayout emailInput = null;

    // 发送按钮
    TextView sendView = null;

    // 倒计时控件事件
    Handler countdownHandler = null;

    // 账号验证模型
    CheckAcctController accountModel = null;

    // 构造器, 使用私有构造器防止被实例化和被继承
    private MailQuestionView(String email) {
        super(LAYOUT_ID);
        // A null email becomes the empty default, so emailInput.setText never receives null.
        this.email = email == null ? this.email : email;

        // 初始化账号验证模型
        this.accountModel = new CheckAcctController();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // 调用父方法
        super.createView(inflater, container);

        // 初始化并查找必要控件
        emailInput = (CommonInputLayout) findView(R.id.accountInputLayout);
        sendView = (TextView) findView(R.id.sendTv);
        TextView resendHintView = (TextView) findView(R.id.resendHintTv);

        // 设置事件
        bindListeners();

        // 设置标题
        setTitleRes(R.string.resend_verify_email);

        // 默认账号
        emailInput.setText(email);

        // 默认提示
        resendHintView.setText(Html.fromHtml(getString(R.string.resend_verify_email_hint)));

        // 设置默认倒计时
        int startSeconds = ServerClockSkew.remainingTime(120);
        // remainingTime(120) supplies the start value. Zero or less means there is no countdown to
        // resume, so the offset is cleared; a value such as 45 restarts the countdown at 45.
        if (startSeconds <= 0) {
            // 还原时间
            ServerClockSkew.resetOffset();
        }
        else {
            // countdownHandler is created in bindListeners above, so this call must come after it.
            startCountdown(startSeconds);
        }
        return getRootView();
    }

    // 绑定事件
    private void bindListeners() {
        // 覆盖倒计时事件
        countdownHandler = new SendCountdownHandler(this);
        sendView.setOnClickListener(new SendEmailClickListener(this));
    }

    // 开始计时事件
    private void startCountdown(int seconds) {
        // 禁用按钮
        sendView.setEnabled(false);
        // 启动倒计时
        countdownHandler.sendEmptyMessageDelayed(seconds, 0);
    }

    @Override
    protected void onMessage(BaseEvent event) {
        // 收到邮箱重发验证信的事件
        switch (event.getType()) {
            case 10005: {
                ResultEvent resultEvent = (ResultEvent) event;
                // Only acts while in wait state 1, the state SendEmailClickListener sets, and only
                // for sub-code 4; other events of this type fall through to break.
                if (isInState(1) && resultEvent.getSubCode() == 4) {
                    cancelWaitDialog();

                    int code = resultEvent.getCode();
                    // A nonzero code means the send failed: the message is shown and no countdown
                    // starts, so the button stays usable for a retry.
                    if (code != 0) {
                        showToast(resultEvent.getMessage());
                        // 发送失败
                        return;
                    }

                    // 发送成功
                    // 记录时间
                    ServerClockSkew.setOffset(TimeUtils.tickElapsedSeconds());
                    // 启动两分钟倒计时
                    startCountdown(120);
                    // By here the send time was stored through ServerClockSkew.setOffset and the
                    // button was locked for 120 seconds.
                    ToastUtil.show(R.string.mail_has_been_sent_please_check);
                }
                break;
            }
        }
    }

    @Override
    public void releaseViews() {
        // 先移除所有事件
        if (countdownHandler != null) {
            // Removing every pending countdown message stops handleMessage from updating sendView
            // after the views are released.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.releaseViews();
    }
}
