/*
 * Shows the change-account form and sends its credentials through one of two controllers.
 * createView must run before any click arrives, because it looks up the input and button views
 * that the listeners read and then installs those listeners. submit is reached from
 * ChangeAccountConfirmListener2, or later from LimitedSubmitListener. The loggedIn flag is fixed
 * at construction. It decides which confirmation flow the confirm listener uses, and whether
 * submit binds through the logged-in controller or changes account through the logged-out one.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.ChangeAcctLoggedInController;
import com.zallarix.zmgamesdk.account.controller.ChangeAcctLoggedOutController;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

/**
 * 更换帐号界面
 */
public class ChangeAccountView extends SimpleAccountView {
    private static final int layoutId = R.layout.view_change_account;

    private String initialAccount = null;
    private String initialPassword = null;
    /**
     * When true, createView posts a ClickConfirmTask, so the confirm button is clicked after
     * createView returns and the prefilled values go through the normal validation.
     */
    private boolean autoConfirm = false;

    CommonInputLayout accountInput = null;
    CommonInputLayout passwordInput = null;
    TextView confirmView = null;

    private TextView forgetPasswordView = null;

    /** 已登未联 */
    boolean loggedIn = false;

    public static ChangeAccountView create() {
        return new ChangeAccountView();
    }

    private ChangeAccountView() {
        super(layoutId);
        // The flag is captured once; a later change in login or network state does not alter it
        // while this view exists.
        this.loggedIn = SdkCore.getInstance().getAccountInfo().isLoggedIn() && SdkCore.getInstance().isNetworkDown();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        accountInput = findView(R.id.accountInputLayout);
        passwordInput = findView(R.id.passwordInputLayout);
        confirmView = findView(R.id.confirmTv);

        forgetPasswordView = findView(R.id.forgetPasswordTv);

        setupActions();
        setTitleRes(R.string.change_account);
        passwordInput.setTextReadable(false);

        accountInput.setText(initialAccount);
        passwordInput.setText(initialPassword);

        if (this.autoConfirm) {
            confirmView.post(new ClickConfirmTask(this));
        }

        return getRootView();
    }

    private void setupActions() {
        forgetPasswordView.setMovementMethod(SpanClickMovement.getInstance());
        // A highlight color of 0, which is transparent, keeps the clickable span from being tinted
        // when pressed.
        forgetPasswordView.setHighlightColor(0);
        forgetPasswordView.setText(StringUtils.clickableText(getString(R.string.forget_password_hint),
                getColor(R.color.sdk_label_text_color), true, new ForgetPasswordClickListener(this)));

        confirmView.setOnClickListener(new ChangeAccountConfirmListener2(this));
    }

    void submit(String account, String password) {
        Logger.debug("ChangeAccountView, login, isLoggedIn: " + this.loggedIn);
        if (loggedIn) {
            this.bindAccount(account, password);
        } else {
            this.changeAccount(account, password);
        }
    }

    private void bindAccount(String account, String password) {
        new ChangeAcctLoggedInController().optLogin(account, password, new BindCallback(this));
    }

    private void changeAccount(String account, String password) {
        new ChangeAcctLoggedOutController().optLogin(account, password, new ChangeCallback(this));
    }
}
