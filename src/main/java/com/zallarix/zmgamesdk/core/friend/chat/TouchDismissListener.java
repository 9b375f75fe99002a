/*
 * Touch listener: on a touch outside the view that also falls outside the chat bar, it hides the
 * emotion bar and schedules the room window to hide.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

    final ChatPanel panel;

    TouchDismissListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {

        switch (me.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                if (!panel.emojiHelper.isTouchInsideBar(me)) {
                    panel.emojiHelper.hideEmotionBar();
                    panel.panelController.scheduleHide();
                }
                break;
            default:
                break;
        }
        // Returns false, so the event is never consumed here.
        return false;
    }
}
