/*
 * Shows the screen that follows a bind-email request, with the address and clickable links to open
 * the mailbox or resend the mail. A resend cooldown of up to 120 s is tracked through
 * ServerClockSkew, so a recreated view resumes the remaining time. ResendCountdownHandler ends the
 * cooldown when it fires. onMessage restarts the cooldown after a successful resend result.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ServerClockSkew;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绑定邮箱成功后的界面
 */
public class ShowBindMailResultView extends SimpleAccountView {

    private static final int LAYOUT_ID = R.layout.view_show_bind_mail_result;

    /**
     * Package-private so the link listeners built in setupTexts can read it.
     */
    String mailAddress = "";

    private View.OnClickListener backListener = null;

    private TextView accountHintText = null;

    private TextView goToMailHintText = null;

    private TextView otherPlaceHintText = null;

    /**
     * False while a cooldown is pending; set back to true only by ResendCountdownHandler.
     */
    boolean canResend = true;

    private Handler resendHandler = null;

    public static ShowBindMailResultView newInstance(@NonNull String mailAddress, View.OnClickListener backListener) {
        return new ShowBindMailResultView(mailAddress, backListener);
    }

    private ShowBindMailResultView(@NonNull String mailAddress, View.OnClickListener backListener) {
        super(LAYOUT_ID);
        this.mailAddress = mailAddress;
        this.backListener = backListener;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        accountHintText = (TextView) findView(R.id.accountHintTv);
        goToMailHintText = (TextView) findView(R.id.goToMailHintTv);
        otherPlaceHintText = (TextView) findView(R.id.otherPlaceHintTv);
        setupTexts();
        setTitleRes(R.string.remind);
        // remainingTime is asked for what is left of a 120 s window; a positive value resumes that
        // many seconds, while 0 or less clears the stored offset.
        int seconds = ServerClockSkew.remainingTime(120);
        if (seconds > 0) {
            startResendCountdown(seconds);
        } else {
            ServerClockSkew.resetOffset();
        }
        return getRootView();
    }

    private void setupTexts() {
        // The handler is created here, before startResendCountdown may use it, so setupTexts must
        // run first.
        resendHandler = new ResendCountdownHandler(this);
        accountHintText.setText(StringUtils.concatChars(
                getString(R.string.verify_email_has_been_sent_to),
                StringUtils.clickableText(mailAddress, getColor(R.color.sdk_label_text_color), false, null)
        ));
        goToMailHintText.setMovementMethod(SpanClickMovement.getInstance());
        goToMailHintText.setHighlightColor(Color.TRANSPARENT);
        goToMailHintText.setText(StringUtils.concatChars(
                getString(R.string.verify_in_mailbox_to_finish_registering),
                StringUtils.clickableText(getString(R.string.go_to_mailbox_right_now),
                        getColor(R.color.sdk_label_text_color), true, new GoToMailListener(this)))
        );
        otherPlaceHintText.setMovementMethod(SpanClickMovement.getInstance());
        otherPlaceHintText.setHighlightColor(Color.TRANSPARENT);
        otherPlaceHintText.setText(StringUtils.concatChars(
                Html.fromHtml(getString(R.string.verify_email_may_in_other_place_hint_1)),
                StringUtils.clickableText(getString(R.string.resend_email_for_verify),
                        getColor(R.color.sdk_label_text_color), true,new ResendMailListener(this))));
    }

    private void startResendCountdown(int seconds) {
        canResend = false;
        // Converts seconds to milliseconds; for example 120 gives a 120000 ms delay before
        // canResend becomes true.
        resendHandler.sendEmptyMessageDelayed(0, seconds * 1000);
    }

    @Override
    protected void onMessage(BaseEvent event) {
        ResultEvent ret;
        switch (event.getType()) {
            // A result counts only while state 1 is recorded and its sub-code is 4. Results that
            // arrive with any other state or sub-code are ignored.
            case 10005:
                ret = (ResultEvent) event;
                if (isInState(1) && ret.getSubCode() == 4) {
                    cancelWaitDialog();
                    if (ret.getCode() == 0) {
                        // The offset is stored before the countdown starts, so a new instance can
                        // use remainingTime to pick up the rest of the 120 s.
                        ServerClockSkew.setOffset(TimeUtils.tickElapsedSeconds());
                        startResendCountdown(120);
                        ToastUtil.show(R.string.success_to_resend_verify_email);
                    } else {
                        // A failed resend leaves canResend unchanged; showToast skips an empty
                        // message.
                        showToast(ret.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    protected void onBack() {
        Logger.info("bindMailRetView, onBack");
        // A back listener given at creation replaces the default back behaviour and receives the
        // root view.
        if (backListener != null) {
            backListener.onClick(getRootView());
        } else {
            super.onBack();
        }
    }

    @Override
    public void releaseViews() {
        if (resendHandler != null) {
            // A null token removes every pending message and callback, so the countdown cannot
            // fire after the views are released.
            resendHandler.removeCallbacksAndMessages(null);
        }
        super.releaseViews();
    }
}
