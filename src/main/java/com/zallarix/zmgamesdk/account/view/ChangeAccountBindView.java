/*
 * Runs a confirmation screen shown before switching accounts: a hint text, a cancel button and a
 * confirm button. The confirm button stays disabled while ConfirmCountdownHandler counts down from
 * 5 in one-second steps. Cancel and confirm each close this view through the host, then forward
 * the click to the listener the caller passed to newInstance. releaseViews removes any pending
 * ticks.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;

/**
 * 切换帐号前提示上传存档
 */
public class ChangeAccountBindView extends BaseView {

    /**
     * Layout resource handed to the BaseView constructor.
     */
    private static final int layoutId = R.layout.widget_change_account_bind_check;

    /**
     * Package-private so CancelChangeListener can forward the click; it may be null.
     */
    OnClickListener cancelListener = null; // 取消按钮的监听器
    /**
     * Package-private so ChangeAccountConfirmListener can forward the click; it may be null.
     */
    OnClickListener confirmListener = null;
    private OnClickListener closeListener = null;

    private TextView hintText = null;
    private TextView cancelText = null;
    /**
     * Package-private so ConfirmCountdownHandler can enable it and update its label.
     */
    TextView confirmButton = null;

    /**
     * Created in initViews and repeatedly posted to by ConfirmCountdownHandler itself.
     */
    Handler countdownHandler = null; // 倒计时的回调

    /**
     * 类的构造函数为私有函数，强制调用者统通过newInstance方法创建对象
     */
    private ChangeAccountBindView(OnClickListener close,
                                  OnClickListener cancel,
                                  OnClickListener confirm) {
        super(layoutId);

        closeListener = close;
        cancelListener = cancel;
        confirmListener = confirm;
    }

    /**
     * 创建、初始化ChangeAccountBindView对象并返回
     * 必须从此方法创建ChangeAccountBindView对象
     * 
     * @param confirm 确认按钮的监听器
     * @param cancel 取消按钮的监听器
     * @param close 关闭按钮的监听器
     * 
     * @return 创建并初始化好的ChangeAccountBindView对象
     */
    public static ChangeAccountBindView newInstance(OnClickListener close,
                                                    OnClickListener cancel,
                                                    OnClickListener confirm) {
        ChangeAccountBindView view = new ChangeAccountBindView(close, cancel, confirm);
        return view;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Must run before the findView lookups below.
        super.createView(inflater, parent);

        hintText = (TextView) findView(R.id.uploadSaveHintTv);
        cancelText = (TextView) findView(R.id.cancelTv);
        confirmButton = (TextView) findView(R.id.confirmTv);

        // 控件的事件处理
        initViews();

        // 启动计时
        startCountdown();

        // The countdown has already started, so the first tick with the label "(5)" is queued
        // before the view is returned.
        return getRootView();
    }

    /**
     * 绑定控件事件
     */
    private void initViews() {
        // 确认按钮倒计时的回调
        countdownHandler = new ConfirmCountdownHandler(this);

        // 提示文本
        hintText.setMovementMethod(SpanClickMovement.getInstance());
        // A transparent highlight keeps tapping a span in the hint from painting a coloured
        // background.
        hintText.setHighlightColor(Color.TRANSPARENT);

        hintText.setText(R.string.please_upload_save_in_case_of_lost_before_change_account);

        // 取消按钮响应
        cancelText.setOnClickListener(new CancelChangeListener(this));
        // 设置确认按钮的监听器
        confirmButton.setOnClickListener(new ChangeAccountConfirmListener(this));
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // The button is disabled before the first tick; what=5 with no delay shows "(5)" at once,
        // ticks 4 to 1 follow a second apart, and the tick for 0 enables it about five seconds
        // later.
        confirmButton.setEnabled(false);
        // 启动倒计时，5秒后允许确认
        countdownHandler.sendEmptyMessageDelayed(5, 0);
    }

    @Override
    public void releaseViews() {
        // Removing pending messages stops the handler from touching a released button.
        if(countdownHandler != null) {
            // 清理所有回调
            countdownHandler.removeCallbacksAndMessages(null);
        }

        super.releaseViews();
    }
}
