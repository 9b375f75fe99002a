/*
 * Keeps the edge-docked logo window of the float menu, added to the activity as an application
 * window. Drags from FloatTouchListener arrive through MenuToggle. Each drag delta moves the logo
 * only if it stays within the display. Release pushes it flush to the nearer side. A tap calls
 * showBuyPanel and hides the logo, and a drag posts a MenuHostTask after 3 seconds. layoutMenu
 * tucks the logo partly past the nearer edge and shows its mask; it runs once after the first
 * measured layout and again on every re-dock. execute, registered with the activity manager, moves
 * a right-docked logo when the display width changes. setController must precede updateLayout,
 * collapse and onOutsideTouch, since they call the controller's hide.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.Action;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

/**
 * float window logo
 */
public class FloatLogo implements Action, OutsideTouchCallback, MenuToggle, MenuStateProvider {
    /**
     * Holds the delayed task posted by disable; each path that re-docks, taps, pauses or destroys
     * clears it first.
     */
    private MessageDispatcher delayTimer;
    View logoView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private FloatWindowMenu controller;
    private FaqView panel;
    private View maskView;
    private FloatTouchListener touchListener;
    /**
     * Read and cleared by LogoLayoutListener so the first docking happens once.
     */
    boolean firstLayout = true;
    /**
     * Display width seen on the previous execute call; stays 0 until a positive width is read.
     */
    private int lastDisplayWidth = 0;
    /**
     * Last successful display readings; returned unchanged if getSize throws, and 0 before any
     * success.
     */
    private int displayWidth = 0;
    private int displayHeight = 0;

    public FloatLogo(@NonNull Activity activity) {

        // Must run first: it creates logoView, maskView, panel and delayTimer, which the later
        // steps and listeners use.
        inflateLogo(activity);
        layoutParams = new WindowManager.LayoutParams();
        windowManager = activity.getWindowManager();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FLAG_LAYOUT_NO_LIMITS lets x go negative or beyond the screen width, which layoutMenu
        // relies on to tuck the logo past an edge.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN; // 不能抢占聚焦点
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.alpha = 1;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With CENTER_VERTICAL, y = 0 is the vertical middle of the screen, which is why isInRange
        // bounds y symmetrically around zero.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutParams.x = 0;
        layoutParams.y = 0;

        windowManager.addView(logoView, layoutParams);
        // The view has no size until laid out, so the first docking waits for a global layout
        // instead of running here.
        logoView.getViewTreeObserver().addOnGlobalLayoutListener(new LogoLayoutListener(this));
        touchListener = new FloatTouchListener(this);
        logoView.setOnTouchListener(touchListener);
        panel.setStateProvider(this);
        // Registers this Action so the activity manager can call execute.
        ZMGameSDK.defaultSDK().getActMgr().addLayoutListener(this);
    }

    private void inflateLogo(@NonNull Activity activity) {
        logoView = activity.getLayoutInflater().inflate(R.layout.sdk_float_menu_logo, null);
        maskView = logoView.findViewById(R.id.rl_logo_mask);
        panel = new FaqView(activity, logoView);
        delayTimer = new MessageDispatcher();
    }

    public void setController(FloatWindowMenu floatWindowMenu) {
        controller = floatWindowMenu;
        // Refreshed only once a controller exists.
        panel.refresh();
    }

    public void setLogoVisibility(int visibility) {
        logoView.setVisibility(visibility);
    }

    public void collapse() {
        // Cancels the pending task, re-docks the logo (hiding the controller), then hides the
        // logo.
        delayTimer.clearPending();
        updateLayout();
        setLogoVisibility(View.GONE);
    }

    private void moveByOffset(int xOffSet, int yOffSet) {
        // A move that would leave the range is dropped whole, not clamped, so a fast drag can stop
        // short of the edge.
        if (!isInRange(xOffSet, yOffSet)) {
            StackLog.log("float updateViewPosition !checkRange(xOffSet, yOffSet)");
            return;
        }

        layoutParams.x += xOffSet;
        layoutParams.y += yOffSet;
        StackLog.log("float mWmParams.x " + layoutParams.x + ",mWmParams.y" + layoutParams.y);

        windowManager.updateViewLayout(logoView, layoutParams);  // 刷新显示
    }

    private boolean isInRange(int xOffSet, int yOffSet) {
        boolean rangeX;
        boolean rangeY;
        boolean result;
        int x = layoutParams.x + xOffSet;
        int y = layoutParams.y + yOffSet;

        // Only an upper bound on x, so x may go negative. Example for y: window height 1000 and
        // logo height 100 allow y from -450 to 450.
        rangeX = x <= getScreenWidth();
        int maxY = getWindowHeight() / 2 - logoView.getHeight() / 2;
        rangeY = y >= -(getWindowHeight() / 2) + logoView.getHeight() / 2 && y <= maxY;
        result = rangeX && rangeY;
        return result;
    }

    private int getWindowHeight() {
        int screenHeight = readDisplayHeight();
        int stateBarHeight = getStatusBarOffset();
        StackLog.log("getWindowHeight screenHeight =" + screenHeight + ",statBarHeight =" + stateBarHeight);
        // getStatusBarHeight returns 0, so this equals the display height.
        return screenHeight - stateBarHeight;
    }

    private int getScreenWidth() {
        return readDisplayWidth();
    }

    private int getStatusBarOffset() {
        return getStatusBarHeight();
    }

    private int readDisplayWidth() {
        Point point = new Point();
        try {
            windowManager.getDefaultDisplay().getSize(point);
            displayWidth = point.x;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("WindowManager.getDefaultDisplay().getSize fail");
        }
        return displayWidth;
    }

    private int readDisplayHeight() {
        Point point = new Point();
        try {
            windowManager.getDefaultDisplay().getSize(point);
            displayHeight = point.y;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("WindowManager.getDefaultDisplay().getSize fail");
        }
        return displayHeight;
    }

    public static int getStatusBarHeight() {
        return 0;
    }

    private boolean isOnLeftSide() {
        // Compares the logo's horizontal centre with the screen middle. Example: x = 100 and width
        // 80 give centre 140, below 540 on a 1080-wide display, so left.
        return layoutParams.x + logoView.getWidth() / 2 < readDisplayWidth() / 2;
    }

    public void updateLayout() {
        // Needs setController first; otherwise controller is null here.
        controller.hide();
        layoutMenu();
        panel.showDots();
    }

    final void layoutMenu() {
        View logoImage = panel.getLogoImage();
        Resources resource = logoView.getContext().getResources();
        // padding is the sum of the middle and small menu paddings.
        int base = resource.getDimensionPixelOffset(R.dimen.zm_sdk_menu_padding_middle);
        int padding = base + resource.getDimensionPixelOffset(R.dimen.zm_sdk_menu_padding_small);
        if (isOnLeftSide()) {
            View left = panel.getLeftLogo();
            // Example: logo image 120, left view 40, padding 10 gives x = -90, pushing the window
            // 90 px past the left edge.
            layoutParams.x = -(logoImage.getWidth() - left.getWidth()) - padding;
            windowManager.updateViewLayout(logoView, layoutParams);
        } else {
            View right = panel.getRightLogo();
            // Example: screen 1080, window 150, logo image 120, right view 40, padding 10 gives x
            // = 1080 - 150 + 80 + 10 = 1020.
            layoutParams.x = getScreenWidth() - logoView.getWidth() + logoImage.getWidth() - right.getWidth() + padding;
            windowManager.updateViewLayout(logoView, layoutParams);
        }
        setLogoVisibility(View.VISIBLE);
        // Mask shown while docked; show() hides it again on the next press.
        maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void setPosition(int dx, int dy) {
        moveByOffset(dx, dy);
    }

    /**
     * Places the window flush against the nearer side, then moveByOffset(0, 0) applies it. The
     * range check still runs on the current position, so an out-of-range y blocks the update.
     */
    @Override
    public void hide() {
        if (isOnLeftSide()) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = readDisplayWidth() - logoView.getWidth();
        }
        moveByOffset(0, 0);
    }

    @Override
    public void enable() {
        delayTimer.clearPending();
        setLogoVisibility(View.GONE);
        // A tap: the logo hides, the manager opens the buy panel, and the panel's dots are
        // cleared.
        FloatMenuManager.getInstance().showBuyPanel();
        panel.clearDots();
    }

    @Override
    public void disable() {
        delayTimer.clearPending();
        // Clearing first keeps only one MenuHostTask pending; it runs 3000 ms after the latest
        // drag.
        delayTimer.postDelayed(new MenuHostTask(this), 3000L);
    }

    @Override
    public boolean isChecked() {
        // FloatTouchListener ignores gestures while this is true, so the logo cannot be dragged
        // while the float window is showing.
        return FloatMenuManager.getInstance().isFloatWindowShowing();
    }

    @Override
    public boolean isExpanded() {
        // True whenever the logo's centre is in the right half of the screen.
        return !isOnLeftSide();
    }

    @Override
    public void execute() {
        int[] locationXY = new int[2];
        logoView.getLocationOnScreen(locationXY);
        int displayWidth = getScreenWidth();
        // Seeds the baseline on the first positive reading so the first call never moves the logo.
        if (displayWidth > 0 && lastDisplayWidth <= 0) {
            lastDisplayWidth = displayWidth;
        }
        if (lastDisplayWidth != displayWidth) {
            int xOffset;
            if (!isOnLeftSide()) {
                // Example: width going from 1080 to 1920 adds 840 to x, keeping a right-docked
                // logo the same distance from the right edge; a left-docked logo is left alone.
                xOffset = displayWidth - lastDisplayWidth;
                layoutParams.x += xOffset;
                windowManager.updateViewLayout(logoView, layoutParams);
            }
            lastDisplayWidth = displayWidth;
        }
    }

    public void destroy() {
        StackLog.log("float FloatWindowLogo onDestroy");
        if (delayTimer != null) {
            delayTimer.clearPending();
        }
        if (null != logoView) {
            // Removes the window at once; the layout listener registration is dropped next, so
            // execute does not run on a detached view.
            windowManager.removeViewImmediate(logoView);
        }
        ZMGameSDK.defaultSDK().getActMgr().removeLayoutListener(this);
        panel.release();
    }

    @Override
    public void onOutsideTouch() {
        // A touch outside re-docks the logo after cancelling any pending task.
        delayTimer.clearPending();
        updateLayout();
    }

    /**
     * Hides the logo and cancels the pending task but keeps the window attached; onStop does the
     * same.
     */
    public void onPause() {
        if (delayTimer != null) {
            delayTimer.clearPending();
        }
        setLogoVisibility(View.GONE);
    }

    public void onStop() {
        if (delayTimer != null) {
            delayTimer.clearPending();
        }
        setLogoVisibility(View.GONE);
    }
}
