package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

/**
 * The float menu window opened by a tap on the logo. It holds the main buttons (FloatMenuView)
 * and the "more" panel, opens on the logo's side of the screen and closes on a touch outside it.
 */
public class FloatWindowMenu {
    private final FloatLogo logo;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final View rootView;
    private final View moreMenu;
    private final FloatMenuView menuView;
    private boolean added = false;
    private boolean showing = false;

    public FloatWindowMenu(Activity activity, FloatLogo logo) {
        this.logo = logo;
        windowManager = activity.getWindowManager();
        rootView = activity.getLayoutInflater().inflate(R.layout.sdk_float_menu, null);
        moreMenu = rootView.findViewById(R.id.ll_more_menu);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    FloatWindowMenu.this.logo.onOutsideTouch();
                    return true;
                }
                return false;
            }
        });

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        menuView = new FloatMenuView(activity, rootView, this);
        hideMoreMenu();
    }

    public void setBuyVisible(boolean visible) {
        menuView.setBuyVisible(visible);
    }

    public void setRaffleVisible(boolean visible) {
        menuView.setRaffleEnabled(visible);
    }

    public void refreshMenu() {
        menuView.updateRtvItems();
        menuView.refreshItems();
    }

    /**
     * Opens on the side of the screen where the logo sits.
     */
    public void show() {
        StackLog.log("float menu show");
        layoutParams.gravity = (logo.isExpanded() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        if (!added) {
            windowManager.addView(rootView, layoutParams);
            added = true;
        } else {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
        rootView.setVisibility(View.VISIBLE);
        showing = true;
    }

    public void hide() {
        hideImmediately();
    }

    public void hideImmediately() {
        hideMoreMenu();
        rootView.setVisibility(View.GONE);
        showing = false;
    }

    public void dismiss() {
        hideImmediately();
        menuView.release();
        if (added) {
            windowManager.removeViewImmediate(rootView);
            added = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * A page or the friend panel opens over the game: the menu gets out of the way.
     */
    public void handleFriendOpen() {
        hideImmediately();
    }

    /**
     * Back from a page: the menu opens again with the "more" panel folded.
     */
    public void resetAndShow() {
        hideMoreMenu();
        show();
    }

    /**
     * The "more" button folds the panel out, or in when it is open.
     */
    public void onFunctionClick() {
        if (moreMenu.getVisibility() == View.VISIBLE) {
            hideMoreMenu();
        } else {
            moreMenu.setVisibility(View.VISIBLE);
        }
    }

    public void hideMoreMenu() {
        moreMenu.setVisibility(View.GONE);
    }
}
