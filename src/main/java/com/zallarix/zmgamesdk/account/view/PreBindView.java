/*
 * Bind-account screen: the user enters a phone number, email or account, NextStepClickListener
 * checks it through bindApi, and NextStepLoginCallback chooses the next screen. The register and
 * change-account links replace this view directly. Registration results from every branch come
 * back to onAccountResult, which pushes a new screen on the host.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.CheckAcctController;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

/**
 * 账号绑定界面
 *
 */
public class PreBindView extends PreSimpleView {

    private static final int layoutRes = R.layout.view_pre_bind;

    public static PreBindView newInstance() {
        return new PreBindView();
    }

    CommonInputLayout inputLayout = null;
    private TextView nextButton = null;
    private View registerLayout = null;

    private View changeAccountLayout = null;

    CheckAcctController bindApi = null;

    private PreBindView() {
        super(layoutRes);
        // Created once per view and shared with NextStepClickListener, which calls check on it.
        bindApi = new CheckAcctController();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        inputLayout = (CommonInputLayout) findView(R.id.accountInputLayout);
        nextButton = (TextView) findView(R.id.nextStepTv);
        registerLayout = findView(R.id.registerLayout);
        changeAccountLayout = findView(R.id.changeAccountLayout);
        bindClickListeners();
        return getRootView();
    }

    private void bindClickListeners() {
        registerLayout.setOnClickListener(new BindRegisterClickListener(this));
        changeAccountLayout.setOnClickListener(new ChangeAccountClickListener(this));
        nextButton.setOnClickListener(new NextStepClickListener(this));
    }

    /**
     * If the account is bound by the time a registration result arrives, the host gets
     * PreChangeAccountView for the returned account; otherwise a fresh PreBindView is pushed.
     */
    void onAccountResult(String account) {
        if (SdkCore.getInstance().getAccountInfo().isBound()) {
            getHost().addView(PreChangeAccountView.newInstance(account));
        } else {
            getHost().addView(newInstance());
        }
    }
}
