package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.friend.FriendMenuViewContainer;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend window: the friend panel (FriendMenuViewContainer in sdk_friend_menu) in its own
 * overlay, opened on the logo's side. While it is open the logo and the float menu are hidden.
 * If something else closes it while open, the next tap on the logo opens it again
 * (consumePendingOpen); a touch outside closes it for good.
 */
public class FriendMenu {
    private final Activity activity;
    private final FloatLogo logo;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final FriendTabsController tabsController;
    private final List<MenuVisibilityListener> listeners = new ArrayList<>();
    private View rootView = null;
    private FriendMenuViewContainer friendPanel = null;
    private boolean added = false;
    private boolean showing = false;
    private boolean pendingOpen = false;

    public FriendMenu(Activity activity, FloatLogo logo) {
        this.activity = activity;
        this.logo = logo;
        windowManager = activity.getWindowManager();
        tabsController = new FriendTabsController(this);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Focusable, so the chat input can take the keyboard; touches outside go to the game.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    private View getRootView() {
        if (rootView == null) {
            rootView = activity.getLayoutInflater().inflate(R.layout.sdk_friend_menu, null);
            tabsController.bind(rootView);
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        close(false);
                        logo.onOutsideTouch();
                        return true;
                    }
                    return false;
                }
            });
        }
        return rootView;
    }

    public FriendMenuViewContainer getFriendPanel() {
        if (friendPanel == null) {
            friendPanel = new FriendMenuViewContainer(getRootView());
        }
        return friendPanel;
    }

    FriendTabsController getTabSwitcher() {
        return tabsController;
    }

    public FloatLogo getMenu() {
        return logo;
    }

    public void register(MenuVisibilityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Clears the friend unread mark: every registered view hides its friend red dot. The unread
     * conversations themselves stay, so the panel still opens on the right tab.
     */
    public void clearUnread() {
        for (MenuVisibilityListener listener : new ArrayList<>(listeners)) {
            listener.onHidden();
        }
    }

    /**
     * Opens on the tab chosen from the unread conversations.
     */
    public void showFriendPanel() {
        open();
        getFriendPanel().getCurrentPage();
    }

    /**
     * Opens on the friend list tab.
     */
    public void showFriendWindow() {
        open();
        getFriendPanel().switchPage(2);
    }

    private void open() {
        StackLog.log("float friend menu open");
        pendingOpen = false;
        FloatMenuManager manager = FloatMenuManager.getInstance();
        if (manager.floatWindowMenu != null) {
            manager.floatWindowMenu.hideImmediately();
        }
        logo.setLogoVisibility(View.GONE);

        View view = getRootView();
        layoutParams.gravity = (logo.isExpanded() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        if (!added) {
            windowManager.addView(view, layoutParams);
            added = true;
        } else {
            windowManager.updateViewLayout(view, layoutParams);
        }
        view.setVisibility(View.VISIBLE);
        if (friendPanel != null) {
            friendPanel.refreshPages();
        }
        if (!showing) {
            showing = true;
            for (MenuVisibilityListener listener : new ArrayList<>(listeners)) {
                listener.onShown();
            }
        }
    }

    /**
     * Closed from outside (a page opened, login state changed): the next logo tap reopens it.
     */
    public void closeFriendMenu() {
        close(showing);
    }

    private void close(boolean reopenLater) {
        pendingOpen = reopenLater;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (showing) {
            showing = false;
            for (MenuVisibilityListener listener : new ArrayList<>(listeners)) {
                listener.onHidden();
            }
        }
    }

    /**
     * Reopens the window if it was closed while open. Returns whether it did.
     */
    public boolean consumePendingOpen() {
        if (!pendingOpen) {
            return false;
        }
        open();
        return true;
    }

    /**
     * The account changed or the windows are released: the window closes, its pages are dropped
     * and rebuilt for the next account, and the overlay is removed.
     */
    public void refreshAccount() {
        close(false);
        if (friendPanel != null) {
            friendPanel.onAccountChange();
        }
        if (added) {
            windowManager.removeViewImmediate(rootView);
            added = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    boolean isChecked() {
        return isShowing();
    }
}
