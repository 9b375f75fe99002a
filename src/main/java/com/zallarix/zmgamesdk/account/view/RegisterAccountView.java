/*
 * Drives the registration page. The user enters an account, requests a verification code, sets a
 * password and submits, and results arrive as events in onMessage. The page tracks a numbered wait
 * state checked through isInState: 1 and 4 for a text or voice code request, 2 for the
 * registration result and 3 for the follow-up bind. A successful code request stores a time offset
 * and starts a 120-second countdown run by CountdownHandler2. A rebuilt page resumes that
 * countdown if time remains. A successful registration either starts a bind with the same
 * credentials (bind mode) or replaces the page with a result view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.BindAcctController;
import com.zallarix.zmgamesdk.account.controller.CheckAcctController;
import com.zallarix.zmgamesdk.account.event.NoticeEvent;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.account.verify.ServerTimeOffset;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataReporter;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

/**
 * 注册账号页面界面逻辑
 */
public class RegisterAccountView extends SimpleAccountView {
    private static final int LAYOUT_ID = R.layout.view_register_account;

    /**
     * Set by setPresetAccount. It changes the submit label, and it makes a successful registration
     * continue into a bind request instead of a result page.
     */
    boolean bindMode = false;
    /**
     * Set by withLoginNow. The success result view then carries a login button with the new
     * account and password.
     */
    private boolean loginNow = false;
    /**
     * Prefilled into the account field. It is never null, because setPresetAccount turns null into
     * an empty string.
     */
    private String presetAccount = "";
    /**
     * When null, the success result view gets no click listener.
     */
    StringCallback callback = null;

    private RegisterAccountView() {
        super(LAYOUT_ID);
        accountModel = new CheckAcctController();
    }

    public static RegisterAccountView newInstance(StringCallback callback) {
        RegisterAccountView v = new RegisterAccountView();
        v.callback = callback;
        return v;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public RegisterAccountView withLoginNow(){
        loginNow = true;
        return this;
    }

    public RegisterAccountView setPresetAccount(String account){
        bindMode = true;
        presetAccount = account;
        presetAccount = (presetAccount == null ? "" : presetAccount);
        return this;
    }

    CommonInputLayout accountInput = null;
    TextView getCodeButton = null;
    CommonInputLayout verifyCodeInput = null;
    TextView cannotGetHint = null;
    CommonInputLayout passwordInput = null;
    ImageView showPasswordIcon = null;
    private TextView registerDocHint = null;
    private TextView registerButton = null;
    private TextView mailRegisterButton = null;
    Handler countdownHandler = null;
    /**
     * Seconds left on the code countdown, rewritten on every tick by CountdownHandler2.
     */
    int countdownSeconds = 0;
    boolean registrationFlag = false;

    private boolean registerSucceeded = false;
    /**
     * Created on the first bind request and reused for later ones.
     */
    private BindAcctController registerTask = null;
    CheckAcctController accountModel = null;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        accountInput = findView(R.id.accountInputLayout);
        getCodeButton = findView(R.id.getVerifyCodeTv);
        verifyCodeInput = findView(R.id.verifyCodeInputLayout);
        cannotGetHint = findView(R.id.cannotGetMessageHint);
        passwordInput = findView(R.id.passwordInputLayout);
        showPasswordIcon = findView(R.id.showPasswordIv);
        registerDocHint = findView(R.id.registerDocHintTv);
        registerButton = findView(R.id.registerTv);
        mailRegisterButton = findView(R.id.mailRegisterTv);

        bindListeners();

        setTitleRes(R.string.register_account);
        accountInput.setText(presetAccount);
        cannotGetHint.setVisibility(View.GONE);

        passwordInput.setTextReadable(false);
        registerButton.setText(bindMode ? R.string.register_and_bind : R.string.register_right_now);

        // Asks ServerTimeOffset how many of the 120 countdown seconds remain since the offset was
        // last set. A positive value resumes the countdown on the new page.
        int remainTime = ServerTimeOffset.remainingTime(120);
        if(remainTime > 0){
            startCountdown(remainTime);
        }else{
            // No time left, so the stored offset is cleared before any new request.
            ServerTimeOffset.resetOffset();
        }

        return getRootView();
    }

    private void bindListeners() {
        // The handler must exist before createView calls startCountdown, which posts to it.
        // bindListeners runs first for that reason.
        countdownHandler = new CountdownHandler2(this);
        cannotGetHint.setMovementMethod(SpanClickMovement.getInstance());
        // A highlight color of 0 removes the tint a tapped span would otherwise show.
        cannotGetHint.setHighlightColor(0);
        cannotGetHint.setText(
                StringUtils.clickableText(
                        getString(R.string.cannot_get_message),
                        getColor(R.color.cyanblue),
                        true,
                        new CannotGetCodeClickListener(this)));
        registerDocHint.setMovementMethod(SpanClickMovement.getInstance());
        registerDocHint.setHighlightColor(0);
        registerDocHint.setText(
                StringUtils.concatChars(
                        getString(R.string.register_means_agree_on),
                        StringUtils.clickableText(
                                getString(R.string.service_rule),
                                getColor(R.color.sdk_label_text_color),
                                true,
                                new RegisterDocClickListener(this))));
        mailRegisterButton.setMovementMethod(SpanClickMovement.getInstance());
        mailRegisterButton.setHighlightColor(0);
        mailRegisterButton.setText(
                StringUtils.clickableText(
                        getString(R.string.mail_register_hint),
                        getColor(R.color.sdk_label_text_color),
                        true,
                        new MailRegisterClickListener(this)));

        getCodeButton.setOnClickListener(new VerifyCodeClickListener(this));
        showPasswordIcon.setOnClickListener(new RegisterShowPasswordListener(this));
        registerButton.setOnClickListener(new RegisterButtonClickListener(this));
    }

    /**
     * Disables the button at once and posts the first tick with no delay. The handler then counts
     * down one per second. For example, 120 posts 120, then 119 a second later, and so on until 0
     * re-enables the button.
     */
    private void startCountdown(int delaySeconds){
        getCodeButton.setEnabled(false);
        countdownSeconds = delaySeconds;
        countdownHandler.sendEmptyMessageDelayed(delaySeconds, 0);
    }

    private void registerAccount(String account, String password){
        if (registerTask == null) {
            registerTask = new BindAcctController();
        }
        registerTask.optBind(account, password,
                new VerifyEventPoster(this));
    }

    @Override
    protected void onMessage(BaseEvent message) {
        switch (message.getType()){
            case 10002: {
                // Events of this type that are not NoticeEvent instances are ignored.
                if (!(message instanceof NoticeEvent)) break;
                final NoticeEvent response = (NoticeEvent)message;
                // Handled only while waiting for a code request (state 1 text, state 4 voice) and
                // only with sub-code 0. Anything else returns without closing the dialog.
                if ((isInState(1) || isInState(4))
                        && response.getSubCode() == 0) {
                    // The state is read before the dialog is cancelled, and it decides between the
                    // text and voice toast.
                    boolean getSmsCode = isInState(1);

                    cancelWaitDialog();
                    if (response.getCode() != 0) {
                        showToast(response.getMessage());
                    } else {
                        if(getSmsCode) {
                            ToastUtil.show(R.string.verify_code_has_been_sent_please_check);
                        }else{
                            ToastUtil.show(R.string.voice_verify_code_has_been_sent_please_check);
                        }

                        // Records when the code was sent, so a rebuilt page can resume the
                        // remaining countdown through remainingTime(120).
                        ServerTimeOffset.setOffset(TimeUtils.tickElapsedSeconds());

                        startCountdown(120);
                    }
                }
                return;
            }

            case 10005: {
                //接口请求结果回复命令
                final ResultEvent response = (ResultEvent)message;
                // Sub-code 2 is the registration result and 5 the bind result; other sub-codes are
                // ignored.
                switch (response.getSubCode()) {
                    case 2: {
                        // Accepted only while waiting in state 2.
                        if (isInState(2)) {
                            cancelWaitDialog();
                            if (response.getCode() != 0) {
                                // The error text is built by ErrorMessages from the result code
                                // and the server message.
                                showToast(ErrorMessages.getErrorMessage(response.getCode(), response.getMessage()));
                            } else {
                                registerSucceeded = true;
                                String account = accountInput.getText();

                                // Only a plain registration, not one in bind mode, is reported to
                                // BigDataReporter.
                                if(!bindMode) {
                                    BigDataReporter.getInstance().putPacker(account);
                                }

                                String password = passwordInput.getText();
                                if (bindMode) {
                                    // The event center's current id decides the bind. Values 0 and
                                    // 1 end with a network-error toast; for 0, the stored history
                                    // user's login is first restarted if one exists. Any other
                                    // value opens wait state 3 and sends the bind with the same
                                    // account and password.
                                    int loginStatus = SdkCore.getInstance().getEventCenter().getCurrentId();
                                    if (loginStatus == 0) {
                                        HistoryLoginUserData historyLoginUserData = SdkCore.getInstance().getHistoryLoginUser();
                                        if (historyLoginUserData != null) {
                                            LoginLauncher.startLogin(historyLoginUserData);
                                        }

                                        ToastUtil.show(R.string.network_error);
                                    } else if (loginStatus == 1) {
                                        ToastUtil.show(R.string.network_error);
                                    } else {
                                        displayWaitDialog(3);
                                        registerAccount(account, password);
                                    }
                                } else {
                                    String resultText = String.format(getString(R.string.has_been_register_successfully_this_number_can_be_used_to_login_in_game), account);

                                    // Tapping the result view runs AccountItemClickListener with
                                    // the account only when a callback was supplied.
                                    final View.OnClickListener onClick = (callback==null ? null : new AccountItemClickListener(this, account));
                                    // With loginNow, the result view gets a second button that
                                    // logs in with the just-registered account and password.
                                    if(loginNow){
                                        RegisterLoginClickListener listener = new RegisterLoginClickListener(this, account, password);
                                        getHost().replaceView(ResultView.createWithButton(getString(R.string.register_account), resultText, onClick, getString(R.string.login_right_now), listener));
                                    }else {
                                        getHost().replaceView(ResultView.create(getString(R.string.register_account), R.drawable.zm_sdk_label_success_logo, resultText, onClick));
                                    }
                                }
                            }
                        }
                        return;
                    }

                    case 5: {
                        // Bind result. It is accepted only while the state-3 wait opened by the
                        // registration branch is active.
                        if (isInState(3)) {
                            cancelWaitDialog();
                            if (response.getCode() != 0) {
                                showToast(response.getMessage());
                            } else {
                                String account = accountInput.getText();
                                String resultText = String.format(getString(R.string.has_been_bind_successfully_this_number_can_be_used_to_login_in_game), account);

                                // As after registration, the result view is clickable only when a
                                // callback exists.
                                final View.OnClickListener onClick = (callback==null ? null : new PresetAccountClickListener(this, account));
                                getHost().replaceView(ResultView.create(getString(R.string.register_account), R.drawable.zm_sdk_label_success_logo, resultText, onClick));
                            }
                        }
                        return;
                    }
                }

                return;
            }
        }
    }

    @Override
    public void releaseViews() {
        // Pending countdown ticks are removed before the views are released, so no tick updates a
        // released button.
        if(countdownHandler != null){
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.releaseViews();
    }
}
