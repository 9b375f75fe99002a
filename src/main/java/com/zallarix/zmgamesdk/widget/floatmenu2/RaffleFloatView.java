/*
 * Owns the raffle button window. The constructor adds the inflated layout as an application window
 * at the top, with its left edge placed the chat width plus the raffle width in from the screen's
 * right edge. It then creates the RaffleViewImpl that wires clicks, lobby timing and account
 * callbacks. updateStatus maps a status code to plain show, show plus countdown, animated show, or
 * hide. Both show paths are gated by RaffleViewImpl.canShow. remove cancels the timer and
 * animations, unregisters the impl and removes the window.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.lobby.LobbyManager;

public class RaffleFloatView {

    /**
     * Package-private because RaffleCountDownTimer writes the remaining seconds into it.
     */
    TextView timeText;
    private View rootView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private RaffleViewImpl raffleViewImpl;
    private CountDownTimer countDownTimer;

    private final View wave1;
    private final View wave2;
    private final ObjectAnimator pulseAnimator;

    public RaffleFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = ZMGameSDK.defaultSDK().getActivity().getWindowManager();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FLAG_WATCH_OUTSIDE_TOUCH asks for an ACTION_OUTSIDE event when the user touches
        // elsewhere; NOT_FOCUSABLE leaves key input with the game.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH; // 不能抢占聚焦点
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.alpha = 1;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        Context context = ZMGameSDK.defaultSDK().getActivity();
        float width = context.getResources().getDimension(R.dimen.sdk_float_chat_width) + context.getResources().getDimension(R.dimen.sdk_float_raffle_width);
        // Example: screen width 1080, chat width 60 and raffle width 80 give x = 940.
        layoutParams.x = (int) (ActivityConfig.getScreenWidth() - width);
        layoutParams.y = 0;
        rootView = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater().inflate(R.layout.sdk_float_raffle_view, null);
        windowManager.addView(rootView, layoutParams);
        // The impl registers lobby and account callbacks in its constructor, so remove must run to
        // undo them.
        raffleViewImpl = new RaffleViewImpl(rootView, this);

        timeText = (TextView) rootView.findViewById(R.id.sdk_time_leave_dc);

        pulseAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0.4f);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setDuration(300);

        wave1 = rootView.findViewById(R.id.sdk_iv_wave1);
        wave2 = rootView.findViewById(R.id.sdk_iv_wave2);
    }

    public void show() {
        // Plain show: waves stopped and full opacity restored.
        if (raffleViewImpl.canShow(rootView.getContext())) {
            stopWaveAnimation();
            rootView.setAlpha(1);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void showAnimated() {
        // Animated show leaves alpha unchanged and starts the waves.
        if (raffleViewImpl.canShow(rootView.getContext())) {
            rootView.setVisibility(View.VISIBLE);
            startWaveAnimation();
        }
    }

    public void hide() {
        stopWaveAnimation();
        rootView.setVisibility(View.GONE);
        rootView.clearAnimation();
    }

    private void startWaveAnimation() {
        // Two looping rings: wave1 scales 0.9 to 1.1 while fading 0.9 to 0.5, and wave2 continues
        // from 1.1 to 1.2 and 0.5 to 0.1. Both run on the same 1000 ms period about their own
        // centres.
        AnimationSet waveAnimSet1 = new AnimationSet(true);
        ScaleAnimation scaleAnim1 = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnim1 = new AlphaAnimation(0.9f, 0.5f);
        scaleAnim1.setDuration(1000);
        scaleAnim1.setRepeatCount(Animation.INFINITE); //设置循环模式
        alphaAnim1.setRepeatCount(Animation.INFINITE); //设置循环模式
        waveAnimSet1.setDuration(1000);
        waveAnimSet1.addAnimation(scaleAnim1);
        waveAnimSet1.addAnimation(alphaAnim1);
        wave1.startAnimation(waveAnimSet1);

        //第二部分动画
        AnimationSet waveAnimSet2 = new AnimationSet(true);
        ScaleAnimation scaleAnim2 = new ScaleAnimation(1.1f, 1.2f, 1.1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnim2 = new AlphaAnimation(0.5f, 0.1f);
        scaleAnim2.setDuration(1000);
        scaleAnim2.setRepeatCount(Animation.INFINITE); //设置循环模式
        alphaAnim2.setRepeatCount(Animation.INFINITE); //设置循环模式
        waveAnimSet2.setDuration(1000);
        waveAnimSet2.addAnimation(scaleAnim2);
        waveAnimSet2.addAnimation(alphaAnim2);
        wave2.startAnimation(waveAnimSet2);
    }

    private void stopWaveAnimation() {
        wave1.clearAnimation();
        wave2.clearAnimation();
    }

    /**
     * 控制抽奖悬浮窗显示的开关
     *
     * @param status     0=开始 1=完成 2=隐藏
     */
    public void updateStatus(int status, long remianTime) {
        SwitchLog.log("FloatRaffleView status =" + status + " ; remainTime =" + remianTime);
        switch (status) {
            case -1:
                show();
                break;
            case 0:
                show();
                startCountDown(remianTime);
                break;
            case 1:
                showAnimated();
                break;
            case 2:
                hide();
                break;
            default:
                break;
        }
    }

    public void startCountDown(long time) {
        if (time == 0) {
            // Zero means no time was given, so a 10-minute default applies: 10 * 60 * 1000 =
            // 600000 ms.
            time = 10 * 60 * 1000;
        }
        if (countDownTimer != null) {
            // Cancelled first so only one timer ever ticks into timeText.
            countDownTimer.cancel();
        }
        SwitchLog.log("startCountDownTime " + time);
        // Ticks every 1000 ms, so the text changes once per second.
        countDownTimer = new RaffleCountDownTimer(this, time, 1000).start();
    }

    public void dismiss() {
    }

    public void remove() {
        // Cleanup order: timer, animations, the impl's registrations, and finally the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        stopWaveAnimation();
        pulseAnimator.cancel();
        LobbyManager.removeLobbyCallback(raffleViewImpl);
        ZMGameSDK.defaultSDK().unregisterAcctCallback(raffleViewImpl);
        if (rootView != null) {
            windowManager.removeViewImmediate(rootView);
        }
    }
}
