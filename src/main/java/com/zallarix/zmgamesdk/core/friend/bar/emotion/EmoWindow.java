/*
 * Lazily created single window that holds the emoji bar at the bottom of the screen, full width
 * and at a fixed height. It is not focusable, so key input stays with the window below. The
 * constructor inflates the layout, creates the presenter and adds the view to the activity's
 * window manager straight away. show and hide use the view's visibility to track whether it is
 * attached. setChatBar must run first, because the presenter host and the outside-touch handler
 * both need the chat bar.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.friend.bar.ChatBar;

public class EmoWindow {
    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    public static EmoWindow getInstance() {
        if (instance == null) {
            instance = new EmoWindow();
        }
        return instance;
    }

    private static EmoWindow instance = null;

    private EmoBarPresenter presenter;

    private EmoWindow() {
        this.windowManager = ZMGameSDK.defaultSDK().getActivity().getWindowManager();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // watch outside touches so a tap outside the bar closes it
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = 1;
        params.alpha = 1;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = 0;
        params.y = 0;

        LayoutInflater inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();

        //窗口主内容区
        view = inflater.inflate(R.layout.chat_emo_bar, null);

        params.height = (int) view.getResources().getDimension(R.dimen.zm_sdk_emoj_window_height);


        view.setOnTouchListener(new EmoWindowTouchListener(this));

        presenter = new EmoBarPresenter(view);

        // The view is already added here, so show() adds nothing while the view is still VISIBLE,
        // until hide() has run.
        windowManager.addView(view, params);
    }
    ChatBar chatBar;
    public void setChatBar(ChatBar chatBar) {
        this.chatBar = chatBar;
        presenter.setHost(chatBar);
    }

    public void show() {
        if (view.getVisibility() != View.VISIBLE) {
            windowManager.addView(view, params);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the window at once and writes the recent emojis to preferences, so history is saved
     * whenever the bar is hidden.
     */
    public void hide() {
        if (view.getVisibility() != View.GONE) {
            windowManager.removeViewImmediate(view);
            view.setVisibility(View.GONE);
            presenter.saveHistory();
        }
    }
}
