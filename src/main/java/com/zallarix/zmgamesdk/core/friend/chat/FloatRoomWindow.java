/*
 * Shows a chat room panel in its own window at the top right of the SDK activity, a window that
 * takes neither focus nor touches, and controls when it can be seen. Visibility is driven by
 * alpha. resetRoom sets alpha 0, adds the panel's adapter to the chat manager's tickers and pauses
 * the ChatPanel. onNoActivities and restoreRoom remove that ticker and bring the room to full
 * alpha. A MessageDispatcher posts 30-second delayed runnables, and cancelTimers clears them
 * together with both fade animators before each change. The window also listens to the activity
 * stack.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.animation.ObjectAnimator;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.StackSizeListener;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class FloatRoomWindow implements StackSizeListener {

    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private WindowManager windowManager = ZMGameSDK.defaultSDK().getActivity().getWindowManager();
    private ChatPanel roomController;
    View roomView;

    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;
    private MessageDispatcher timer;

    public FloatRoomWindow() {
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // The window is neither focusable nor touchable, so key and touch input pass through to
        // the game beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.alpha = 1.0f;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width wraps the content, while the height is fixed by the dimension resource.
        layoutParams.height = (int)ZMGameSDK.defaultSDK().getActivity().getResources().getDimension(R.dimen.sdk_float_chat_height);
        layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        roomView = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater().inflate(R.layout.sdk_float_game_room,null);
        windowManager.addView(roomView,layoutParams);
        roomController = new ChatPanel(roomView,this);


        timer = new MessageDispatcher();
        ZMGameSDK.defaultSDK().getActMgr().addStackListener(this);
        createAnimators();
        // The room starts unseen, because resetRoom sets alpha 0 right after the window is added.
        resetRoom();
    }

    private void createAnimators() {
        // The fade-out runs from full to zero alpha over 1000 ms; the fade-in takes 500 ms.
        fadeOutAnimator = ObjectAnimator.ofFloat(roomView, "alpha", 1.0f, 0.0f);
        fadeOutAnimator.setDuration(1000);
        fadeOutAnimator.addListener(new AnimEndLogListener(this));

        fadeInAnimator = ObjectAnimator.ofFloat(roomView, "alpha", 0, 1.0f);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.addListener(new AnimShowListener(this));
    }

    public void resetRoom() {
        SdkCore.getInstance().getChatMiscManager().addTicker(roomController.getAdapter());
        // Alpha 0 keeps the view VISIBLE but unseen, so isRoomVisible reports false.
        roomView.setAlpha(0);
        roomController.onPause();
    }

    private boolean isRoomVisible() {
        return roomView.getVisibility() == View.VISIBLE
                && roomView.getAlpha() > 0;
    }

    final void startFadeOut() {
        // Only a room that can be seen fades, and a fade already running is not restarted.
        if (isRoomVisible() && !fadeOutAnimator.isRunning()) {
            fadeOutAnimator.start();
        }
    }

    private void showRoom() {
        roomView.setVisibility(View.VISIBLE);
        roomView.setAlpha(1);
    }

    private void cancelTimers() {
        timer.clearPending();
        // Cancelling an animator leaves alpha where it stopped and still runs the listeners' end
        // callbacks.
        fadeOutAnimator.cancel();
        fadeInAnimator.cancel();
    }

    public void onNoActivities() {
        // Acts only when the activity manager counts no pages; the room is then fully shown and
        // RefreshRunnable runs after 30 seconds.
        if (ZMGameSDK.defaultSDK().getActMgr().getPageCount()<=0) {
            SdkCore.getInstance().getChatMiscManager().removeTicker(roomController.getAdapter());
            cancelTimers();
            showRoom();
            timer.postDelayed(new RefreshRunnable(this), 30000);
        }
    }

    public void scheduleHide() {
        cancelTimers();
        timer.postDelayed(new LayoutRefreshRunnable(this), 30000);
    }

    public void restoreRoom() {
        // With no messages the room is left as it is.
        if(roomController.hasMessages()) {
            SdkCore.getInstance().getChatMiscManager().removeTicker(roomController.getAdapter());
            cancelTimers();
            roomView.setVisibility(View.VISIBLE);
            roomView.setAlpha(1.0F);
        }
    }

    public void dismissRoom() {
        roomController.onDestroy();
    }

    private void resetRoomState() {
        cancelTimers();
        resetRoom();
        roomController.onResume();
    }

    @Override
    public void onSizeChanged(int aSize) {
        // Any positive stack size hides the room again.
        if (aSize > 0) {
            resetRoom();
        }
    }

    public void onRoomDestroyed() {
        resetRoomState();
    }
}
