/*
 * Countdown for the raffle float: each tick shows the whole seconds left in timeText, truncated so
 * 59999 ms reads as 59. On finish it clears the text and shows the float with its wave animation.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.os.CountDownTimer;

class RaffleCountDownTimer extends CountDownTimer {
    final RaffleFloatView owner;

    RaffleCountDownTimer(RaffleFloatView raffleFloatView, long time, long intval) {
        super(time, intval);
        this.owner = raffleFloatView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.timeText.setText("还剩" + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        owner.timeText.setText("");
        owner.showAnimated();
    }
}
