/*
 * Runs the login-and-bind screen: the account name is fixed, and the user types a password to bind
 * that account. LoginListener checks the password and calls BindAcctController.optBind with a
 * LoginCallback. The callback returns through deliverResult to postResult, which maps the code to
 * display text and posts a ResultEvent on the default EventBus. onMessage handles result events of
 * type 10005, subcode 5, while in state 1. It updates PwdErrorRecord, then shows either a success
 * ResultView leading on to PreChangeAccountView or an error toast.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.BindAcctController;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.account.verify.PwdErrorRecord;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定用户名到当前渠道用户，视图
 */
public class BindZmAccountView extends SimpleAccountView {

    /**
     * Layout resource handed to the SimpleAccountView constructor.
     */
    private static final int layoutId = R.layout.view_bind_zm_account;

    /**
     * Set once from newInstance; shown in the locked account field, sent with the bind request,
     * and formatted into the success text.
     */
    String accountName = null;

    private CommonInputLayout accountInput = null;
    /**
     * Package-private so LoginListener can read the typed password.
     */
    CommonInputLayout passwordInput = null;

    private View loginButton = null;
    private TextView forgetPasswordText = null;

    /**
     * Left null until LoginListener's first valid submit creates it; later submits reuse it.
     */
    BindAcctController accountModel = null; // 账号绑定的数据操作

    /**
     * 供同包的回调投递登录结果
     */
    static void deliverResult(BindZmAccountView view, int resultCode, String errorMsg) {
        // Static bridge that lets package classes such as LoginCallback reach the private
        // postResult.
        view.postResult(resultCode, errorMsg);
    }

    /**
     * 创建、初始化BindZmAccountView对象并返回
     * 必须从此方法创建BindZmAccountView对象
     * 
     * @param account 用户输入的账号
     * 
     * @return 创建并初始化好的BindZmAccountView对象
     */
    public static BindZmAccountView newInstance(@Nullable String account) {
        // account may be null, in which case the account field is filled with null text.
        BindZmAccountView view = new BindZmAccountView(account);
        return view;
    }

    /**
     * 类的构造函数为私有函数，强制调用者统通过newInstance方法创建对象
     */
    private BindZmAccountView(@Nullable String account) {
        super(layoutId);
        accountName = account;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Must run before the findView lookups below.
        super.createView(inflater, parent);

        // 找控件
        accountInput = (CommonInputLayout) findView(R.id.accountInputLayout);
        passwordInput = (CommonInputLayout) findView(R.id.passwordInputLayout);
        loginButton = findView(R.id.loginTv);
        forgetPasswordText = (TextView) findView(R.id.forgetPasswordTv);

        // 控件的事件处理
        initListeners();

        // 开始初始化显示内容
        setTitleRes(R.string.login_and_bind);

        // The password field is set unreadable and the account field unwritable, so the bound
        // account stays the one given to newInstance.
        passwordInput.setTextReadable(false);
        accountInput.setTextWritable(false);
        accountInput.setText(accountName);

        return getRootView();
    }

    /**
     * 绑定控件事件
     */
    private void initListeners() {
        // 找回密码
        forgetPasswordText.setMovementMethod(SpanClickMovement.getInstance());
        // A transparent highlight keeps tapping the clickable span from painting a coloured
        // background.
        forgetPasswordText.setHighlightColor(Color.TRANSPARENT);

        // 设置点击事件
        // 前往找回密码
        forgetPasswordText.setText(StringUtils.clickableText(getString(R.string.forget_password_hint),
                getColor(R.color.sdk_label_text_color), true, new ForgetPasswordListener(this)));

        // 按钮点击
        loginButton.setOnClickListener(new LoginListener(this));
    }

    /**
     * 投递登录的结果
     * 
     * @param resultCode 结果码，用以判断是否成功，成功则是0，失败则是其它
     * @param errorMsg 说明字符串
     */
    private void postResult(int resultCode, String errorMsg) {
        // Success arrives here as code 0 with a null message.
        Logger.info("BindZmAccountView, postResult, code: " + resultCode + ", desc: " + errorMsg);

        // 取出要显示的错误信息
        String desc = ErrorMessages.getErrorMessage(resultCode, errorMsg);

        // ErrorMessages turns the code and server text into display text before it is wrapped in
        // the event.
        ResultEvent re = ResultEvent.ofTimeout(resultCode, desc);
        EventBus.getDefault().post(re);
    }

    @Override
    protected void onMessage(BaseEvent e) {
        switch(e.getType()) {
            case 10005: {
                ResultEvent re = (ResultEvent) e;
                switch(re.getSubCode()) {
                    // Only subcode 5 is handled; other subcodes fall through and do nothing.
                    case 5: {
                        // 如果不是绑定操作的登录界面
                        if(! isInState(1)) {
                            // State 1 is the one LoginListener sets with displayWaitDialog(1)
                            // before sending.
                            return;
                        }
                        // 取消弹出框
                        cancelWaitDialog();

                        // Code 0 resets the password error record and shows the success screen;
                        // code 1 counts one failure; any other code shows a toast without touching
                        // the record.
                        int code = re.getCode();

                        Logger.info("BindZMAcctView, receive msg, code: " + code);

                        // 根据结果更新密码错误记录
                        if(code == 0) {
                            // 重置错误次数
                            PwdErrorRecord.reset();
                        } else if(code == 1) {
                            // The 10 passed here matches the first argument LoginListener gives to
                            // PwdErrorRecord.canAttempt(10, 300).
                            PwdErrorRecord.recordError(10);
                        }

                        // 请求成功，展示结果界面
                        if(code == 0) {
                            // 拼结果信息字符串
                            String s = String.format(getString(R.string.the_account_has_been_bind_successfully), accountName);
                            // 展示
                            getHost().replaceView(ResultView.create(getString(R.string.success_to_bind),
                                            R.drawable.zm_sdk_label_success_logo, s,
                                            new ShowAccountListener(this)));
                        }
                        // 请求失败，展示toast
                        else {
                            // 取出要显示的错误信息
                            String desc = ErrorMessages.getErrorMessageByMap(code, re.getMessage(),
                                    new int[]{115, R.string.zm_sdk_description_account_bind_by_process});
                            // The array passed to getErrorMessageByMap pairs code 115 with a
                            // specific string resource; other codes use the server message or the
                            // default mapping.
                            showToast(desc);
                        }

                        break;
                    }
                }
            }
        }
    }
}
