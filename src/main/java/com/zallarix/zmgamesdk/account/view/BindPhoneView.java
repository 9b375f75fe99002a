/*
 * Runs the phone-binding screen: the user enters a phone number, asks for a verify code, then
 * submits the code to bind the number. Code requests come from GetVerifyCodeListener (text) and
 * CannotGetMsgListener with VoiceCodeListener (voice), and submission comes from
 * ConfirmBindListener. Those listeners call displayWaitDialog with 1, 4 or 3 before sending.
 * onMessage acts on an incoming event only when isInState reports the matching number. After a
 * code is sent, VerifyCodeHandler runs a 120-second countdown whose start time is kept in
 * ServerTimeOffset, so re-creating the view resumes it. When verification succeeds, the view is
 * replaced by a ResultView whose button reaches the BindPhoneCallback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.BindAcctController;
import com.zallarix.zmgamesdk.account.controller.CheckAcctController;
import com.zallarix.zmgamesdk.account.event.NoticeEvent;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ServerTimeOffset;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

/**
 * 绑定手机的界面，走
 * 发verify code接口，成功后再调用verify code接口，一个结果界面
 */
public class BindPhoneView extends SimpleAccountView {

    /**
     * Layout resource handed to the SimpleAccountView constructor.
     */
    private static final int layoutId = R.layout.view_bind_phone;

    /**
     * Because this preset is non-null, every listener uses it and ignores whatever is typed into
     * areaInput.
     */
    String areaCode = "86"; // 区号
    /**
     * Written into phoneInput when the view is created.
     */
    private String phone = ""; // 用户输入的手机号

    /**
     * May be null; onMessage then gives the success ResultView no click listener, so
     * BindSuccessListener is only built when a callback exists.
     */
    BindPhoneCallback callback = null;

    /**
     * Package-private so the listener and handler classes in this package can read the inputs
     * directly.
     */
    EditText phoneInput = null, areaInput;
    TextView getCodeButton = null;
    CommonInputLayout verifyCodeLayout = null;
    TextView cannotGetHint = null;

    private TextView confirmButton = null;

    /**
     * Created in initListeners and cleared of pending ticks in releaseViews.
     */
    Handler countdownHandler = null;
    /**
     * Seconds left before another code may be requested; VerifyCodeHandler rewrites it on every
     * tick and CannotGetMsgListener refuses voice codes while it is above 0.
     */
    int countdown = 0;

    private BindAcctController bindModel = null; // 绑定的数据操作类
    private CheckAcctController verifyModel = null;

    /**
     * 类的构造函数为私有函数，强制调用者统一从newInstance函数创建对象
     */
    private BindPhoneView() {
        super(layoutId);
        verifyModel = new CheckAcctController();
    }

    /**
     * 创建并初始化对象
     * @param callback 回调
     * @return 创建的对象
     */
    public static BindPhoneView newInstance(BindPhoneCallback callback) {
        BindPhoneView v = new BindPhoneView();
        v.callback = callback;
        return v;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Runs first so the root view exists before the findView calls below.
        super.createView(inflater, parent);

        // 找控件
        phoneInput = (EditText) findView(R.id.input_phone);
        areaInput = (EditText) findView(R.id.input_phone_area);
        getCodeButton = (TextView) findView(R.id.getVerifyCodeTv);
        verifyCodeLayout = (CommonInputLayout) findView(R.id.verifyCodeInputLayout);
        cannotGetHint = (TextView) findView(R.id.cannotGetMessageHint);
        confirmButton = (TextView) findView(R.id.confirmTv);

        // 控件的事件处理
        initListeners();

        // 开始初始化
        setTitleRes(R.string.bind_phone);

        // 初始化手机号
        phoneInput.setText(phone);

        // 开始第一次隐藏提示
        cannotGetHint.setVisibility(View.GONE);

        // 启动时，判断倒计时
        int remainSeconds = ServerTimeOffset.remainingTime(120);
        // remainingTime(120) reports what is left of the 120-second window since the last recorded
        // send; a positive value restarts the countdown from that many seconds, otherwise the
        // stored offset is cleared.
        if(remainSeconds > 0) {
            // 还有剩余，启动倒计时
            startCountdown(remainSeconds);
        } else {
            // 已经归零，重置
            ServerTimeOffset.resetOffset();
        }

        // Returns the root that super.createView set up, now with the listeners bound and the
        // countdown resumed.
        return getRootView();
    }

    /**
     * 绑定控件事件
     */
    private void initListeners() {
        // 获取验证码倒计时的回调
        countdownHandler = new VerifyCodeHandler(this);

        // 没收到验证码
        cannotGetHint.setMovementMethod(SpanClickMovement.getInstance());
        // A transparent highlight keeps tapping the clickable span from painting a coloured
        // background.
        cannotGetHint.setHighlightColor(Color.TRANSPARENT);

        // 设置点击事件
        cannotGetHint.setText(StringUtils.clickableText(getString(R.string.cannot_get_message),
                getColor(R.color.cyanblue), true, new CannotGetMsgListener(this)));

        // 按钮的事件处理
        // 获取验证码
        getCodeButton.setOnClickListener(new GetVerifyCodeListener(this));

        // 绑定
        confirmButton.setOnClickListener(new ConfirmBindListener(this));
    }

    /**
     * 开启倒计时显示，会让按钮按下不可用，并在指定时间后开启验证方式切换
     * @param seconds 需要设定的倒计时，单位：秒
     */
    private void startCountdown(int seconds) {
        // 禁用按钮
        getCodeButton.setEnabled(false);
        // 设置倒计时的时间
        countdown = seconds;
        // 启动倒计时
        countdownHandler.sendEmptyMessageDelayed(seconds, 0);
    }

    /**
     * Handles notice events (type 10002) for code sending and result events (type 10005, subcode
     * 5) for code verification, each only in its matching wait state.
     */
    @Override
    protected void onMessage(BaseEvent e) {
        switch(e.getType()) {
            case 10002: {
                if (!(e instanceof NoticeEvent)) break;
                NoticeEvent ne = (NoticeEvent)e;
                // 如果不是等待验证码下发的状态，舍弃
                if((! isInState(1)
                    && !isInState(4))) {
                    // Only the text-code state 1 and the voice-code state 4 wait for a send
                    // notice; anything else is stale.
                    break;
                }
                // 不是需要处理的通知，停止处理
                if (ne.getSubCode() != 0) {
                    // Only notices with subcode 0 belong to this screen.
                    break;
                }

                // The state is read before cancelWaitDialog so the toast below can tell a text
                // send from a voice send.
                boolean verifyByMsg = isInState(1);

                // 取消弹出框
                cancelWaitDialog();

                // 获得结果
                int code = ne.getCode();
                // A non-zero code shows the server message and starts no countdown, so the user
                // can ask again at once.
                if(code != 0) {
                    showToast(ne.getMessage());
                } else {
                    // 提示发送成功
                    if (verifyByMsg) {
                        ToastUtil.showRes(R.string.verify_code_has_been_sent_please_check);
                    } else {
                        ToastUtil.showRes(R.string.voice_verify_code_has_been_sent_please_check);
                    }
                    // 记录发送时间，然后启动倒计时
                    ServerTimeOffset.setOffset(TimeUtils.tickElapsedSeconds());
                    // The send time is recorded just before this call so a re-created view can
                    // resume the countdown; 120 matches the window passed to remainingTime in
                    // createView.
                    startCountdown(120);
                }
                break;
            }
            // The event is cast to ResultEvent without an instanceof check, unlike the notice
            // branch.
            case 10005: {
                // 杂事调用完成
                ResultEvent re = (ResultEvent)e;
                switch (re.getSubCode()) {
                    case 5: {
                        // 如果不是校验验证码的状态
                        if(! isInState(3)) {
                            // Only the verify state 3 set by ConfirmBindListener waits for this
                            // result.
                            return;
                        }
                        // 取消弹出框
                        cancelWaitDialog();

                        // 如果有错误，提示错误
                        if(re.getCode() != 0) {
                            showToast(re.getMessage());
                        }
                        // 如果校验成功，展示号码绑定成功界面
                        else {
                            // The number shown is read from the input box at the moment the result
                            // arrives.
                            String phone = phoneInput.getText().toString();
                            String hint = String.format(getString(R.string.bind_phone_success), phone);
                            View.OnClickListener ocl = callback == null ? null : new BindSuccessListener(this, phone);
                            // replaceView swaps this screen for the result screen inside the same
                            // host.
                            getHost().replaceView(ResultView.create(getString(R.string.bind_success), R.drawable.zm_sdk_label_success_logo, hint, ocl));
                        }

                        break;
                    }
                }
            }
        }
    }

    @Override
    public void releaseViews() {
        // Removing all pending messages stops VerifyCodeHandler from touching views after they are
        // released.
        if(countdownHandler != null) {
            // 清理所有回调
            countdownHandler.removeCallbacksAndMessages(null);
        }

        super.releaseViews();
    }
}
