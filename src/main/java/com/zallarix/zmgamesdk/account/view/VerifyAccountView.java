/*
 * Checks the password for a known account and starts a token login with it. createView shows the
 * account, masks the password field, and hides the bottom links when the channel supports its own
 * login. The next-step button validates the password, checks the attempt limit, shows a wait
 * dialog in state 1, and starts the login with the password in Base64. onMessage then handles that
 * login's action event: it updates the error record and either shows a toast or asks the host for
 * a cancel dialog. The other links replace this view with the forgot-password, register or
 * change-account views.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.event.CancelEvent;
import com.zallarix.zmgamesdk.account.verify.PwdErrorRecord;
import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

public class VerifyAccountView extends SimpleAccountView {

    private static final int layoutId = R.layout.view_verify_account;

    public static VerifyAccountView newInstance(String account) {
        return new VerifyAccountView(account);
    }

    /**
     * Starts empty, but the constructor overwrites it with whatever newInstance received.
     */
    String account = "";

    private VerifyAccountView(String acct) {
        super(layoutId);
        this.account = acct;
    }

    private TextView accountTv = null;
    CommonInputLayout passwordLayout = null;
    private View nextStepView = null;
    private View getPassView = null;
    private View registerView = null;
    private View changeAccountView = null;
    private View bottomView = null;

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        super.createView(layoutInflater, parent);
        accountTv = (TextView) findView(R.id.accountTv);
        passwordLayout = (CommonInputLayout) findView(R.id.passwordInputLayout);
        nextStepView = findView(R.id.nextStepTv);
        getPassView = findView(R.id.getPassLayout);
        registerView = findView(R.id.registerLayout);
        changeAccountView = findView(R.id.changeAccountLayout);
        bottomView = findView(R.id.bottomLayout);

        bindListeners();

        setTitleRes(R.string.verify_account);

        passwordLayout.setTextReadable(false);

        accountTv.setText(account);

        boolean channleSupportLogin = ChannelMgr.isChannleSupportLogin();
        // INVISIBLE keeps the bottom area's space, so the layout does not shift when the channel
        // handles login.
        bottomView.setVisibility(channleSupportLogin ? View.INVISIBLE : View.VISIBLE);

        return getRootView();
    }

    private void bindListeners() {
        getPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("VerifyAcctView, getPwd, click.");
                final ViewHost host = getHost();
                // host is used without a null check, so the view must still be attached when this
                // is clicked.
                host.replaceView(ForgetPasswordView.newInstance());
            }
        });

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("VerifyAcctView, register, click.");
                final ViewHost host = getHost();
                host.replaceView(RegisterAccountView.newInstance(new StringCallback() {
                    @Override
                    public void onResult(String content) {
                        // When the register view reports a result, a new verify view for this same
                        // account is added through the host.
                        getHost().addView(VerifyAccountView.newInstance(account));
                    }
                }));
            }
        });

        changeAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("VerifyAcctView, changeAcct, click.");
                getHost().replaceView(ChangeAccountView.create());
            }
        });

        nextStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("VerifyAcctView, nextStep, click.");
                final String password = passwordLayout.getText();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(R.string.please_input_password);
                    return;
                }
                // The pattern accepts any 6 to 16 characters, since [\w\W] matches every
                // character. For example, "abc12" has 5 characters and fails, while "abcdef"
                // passes. Chinese characters are rejected by the separate check.
                if (!password.matches("[\\w\\W]{6,16}") || StringUtils.containsChinese(password)) {
                    ToastUtil.show(R.string.password_format_error_hint);
                    return;
                }

                // at most 10 attempts within 300 seconds
                if (!PwdErrorRecord.canAttempt(10, 300)) {
                    ToastUtil.show(R.string.too_busy_for_login_please_retry_later);
                    return;
                }
                // State 1 is the state onMessage checks with isInState(1), so login results are
                // handled only while this wait dialog is showing.
                displayWaitDialog(1);

                LoginLauncher.startTokenLogin(account, Base64Util.encode(password));
            }
        });
    }

    @Override
    protected void onMessage(BaseEvent event) {
        switch (event.getType()) {
            case 10001: {
                final ActionEvent evt = (ActionEvent) event;
                // Events with any other sub code, or arriving outside state 1, are skipped, and
                // the wait dialog stays up.
                if (!isInState(1) || evt.getSubCode() != 0) break;

                cancelWaitDialog();
                final int code = evt.getCode();
                if (code == 0) {
                    // Code 0 clears the password error record and code 1 records an error with
                    // argument 10. Any other non-zero code shows its message without touching the
                    // record.
                    PwdErrorRecord.reset();
                } else if (code == 1) {
                    PwdErrorRecord.recordError(10);
                }
                // Every non-zero code shows the event's message; only code 0 goes on to the cancel
                // dialog.
                if (code != 0) {
                    showToast(evt.getMessage());
                    break;
                } else {
                    getHost().showDialog(CancelEvent.create(1));
                }
                break;
            }
        }
    }

}
