/*
 * Animator listener for the showing animation. It makes the window's room view visible when the
 * animation starts, and every callback writes a log line.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.animation.Animator;
import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class AnimShowListener implements Animator.AnimatorListener {

    final FloatRoomWindow panel;

    AnimShowListener(FloatRoomWindow panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        StackLog.log("onAnimationStart");
        // Visibility is set at start so the view is already on screen while it animates; setting
        // it at the end would hide the animation itself.
        panel.roomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StackLog.log("onAnimationEnd");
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
