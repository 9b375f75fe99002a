/*
 * Animator listener that logs each lifecycle callback. When an animation ends it also tells the
 * owning FloatRoomWindow to reset its room; start, cancel and repeat only write a log line.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.animation.Animator;

import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class AnimEndLogListener implements Animator.AnimatorListener {

    final FloatRoomWindow panel;

    AnimEndLogListener(FloatRoomWindow panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        StackLog.log("onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StackLog.log("onAnimationEnd");
        // The reset is tied to the end of the animation rather than its start, so the room is
        // restored only after the visual transition has finished.
        panel.resetRoom();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        StackLog.log("onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        StackLog.log("onAnimationRepeat");
    }
}
