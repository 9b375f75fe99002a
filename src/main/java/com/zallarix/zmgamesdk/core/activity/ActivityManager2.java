/*
 * Keeps a stack of pages for one Activity and shows their views in one container layered over the
 * activity's content view. switchTo pushes and attaches a page, while removePage and the back key
 * drop one; each step pauses or resumes whichever page ends up on top. Once registerLifecycle has
 * been called, lifecycle callbacks, back key presses and activity results arrive through
 * LifecycleListener and go to the top page only. It also relays each global layout pass of the
 * window to registered actions, and each change in stack size to StackSizeListeners.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.core.ActivityLifecycle;
import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.misc.Action;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.HashSet;

import org.json.JSONArray;

/**
 * 管理页面栈, 并将页面视图挂载到Activity的内容视图上
 */
public class ActivityManager2 implements ActivityHost, LifecycleListener
{
    private Activity activity = null;
    /**
     * The last element is the top page, and it is the only one kept resumed.
     */
    private ListenableStack<BasePage> pages = null;
    private Handler handler = null;
    /**
     * Created by the first attachView and then reused, so every page view goes into this one
     * layout.
     */
    private ViewGroup container = null;
    /**
     * Width requested for the container; 0 or less means it fills the parent.
     */
    private int containerWidth = 0;

    /**
     * Package visible so LayoutNotifier can iterate it; being a HashSet, it stores an action once
     * even if it is added twice.
     */
    HashSet<Action> layoutListeners;

    public ActivityManager2(@NonNull Activity activity) {
        this.activity = activity;
        this.pages = new ListenableStack<>();
        // Main looper, so switchToAsync can be called from any thread and switchTo still runs on
        // the UI thread.
        this.handler = new ActivityMessageHandler(this, Looper.getMainLooper());

        layoutListeners = new HashSet<>();

        this.activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutNotifier(this));
    }

    public void registerLifecycle(ActivityLifecycle lifecycles) {
        lifecycles.register(this);
    }

    /**
     * For a stack whose last element is AccountPanelPage above LoadingPage, this logs [message,
     * "----- top -----", "AccountPanelPage", "LoadingPage", "----- bottom -----"]; any failure is
     * dropped.
     */
    private void logPageStack(String message) {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(message);
            jsonArray.put("----- top -----");
            for (int i = pages.size() - 1; i >= 0; i--) {
                jsonArray.put(pages.get(i).getClass().getSimpleName());
            }
            jsonArray.put("----- bottom -----");
            DebugLog.logMessage(jsonArray.toString());
        } catch (Exception e) {}
    }

    /**
     * Same format as logPageStack, but written through StackLog instead of DebugLog.
     */
    public void printPageStack(String message) {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(message);
            jsonArray.put("----- top -----");
            for (int i = pages.size() - 1; i >= 0; i--) {
                jsonArray.put(pages.get(i).getClass().getSimpleName());
            }
            jsonArray.put("----- bottom -----");
            StackLog.logMessage(jsonArray.toString());
        } catch (Exception e) {}
    }

    /**
     * Returns false only when no page is shown, which leaves the back key to the activity;
     * otherwise the key is consumed, even when the top page refuses to close.
     */
    public boolean handleBack() {
        if (pages.isEmpty()) {
            return false;
        } else {
            BasePage curPage = pages.getLast();
            if (curPage.isFullScreen()) {
                // no handling, do nothing
                return true;
            } else {
                pages.removeLast();
                curPage.onPause();
                // Detaching must come before tearDown, because onDestroy clears contentView and
                // createView would then return a new empty layout instead of the view on screen.
                detachView(curPage.createView(activity));
                curPage.tearDown();
                if (!pages.isEmpty()) {
                    // The page below becomes top again and is resumed; nothing is resumed if the
                    // stack is now empty.
                    pages.getLast().onResume();
                }

                Logger.debug("SDKActMgr, onBackKeyDown, removeLast");
                return true;
            }
        }
    }

    @Override
    public void onResume() {
        // Only the top page is resumed or paused; the pages below stay paused the whole time.
        if (!pages.isEmpty()) {
            pages.getLast().onResume();
        }
    }

    @Override
    public void onPause() {
        if (!pages.isEmpty()) {
            pages.getLast().onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the top page receives the result, so a page that started another activity must
        // still be on top when the result comes back.
        if (!pages.isEmpty()) {
            pages.getLast().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    private void attachView(View view) {
        try {
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (rootView == null) {
                Logger.error("actMgr: attachView, fail to get rootView");
            } else {
                StackLog.log("SDKActivityMgr attachView");
                if (container == null) {
                    StackLog.log("SDKActivityMgr1 attachView");
                    container = new RelativeLayout(activity);
                } else {
                    // Removing and re-adding the container moves it to the end of the content
                    // frame's children, so it is drawn above any views added since the last
                    // attach.
                    rootView.removeView(container);
                }
                ViewGroup.LayoutParams containerParams;
                // For example, containerWidth 0 gives a full-screen container, and 600 gives a
                // container 600 px wide and full height.
                if (containerWidth <= 0) { // 没有容器的申请尺寸
                    containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else { // 高度不限
                    containerParams = new ViewGroup.LayoutParams(containerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                rootView.addView(container, containerParams);
                StackLog.log("SDKActivityMgr3 attachView");
                ViewGroup.LayoutParams viewParams;
                viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Each page view fills the container, and later views are drawn over earlier ones,
                // so the top page covers the pages below it.
                container.addView(view, viewParams);
            }
        } catch (Exception e) {
            // Failures, such as adding a view that already has a parent, are logged here and never
            // reach the caller.
            Logger.error("SDKActivityMgr attachView e.getMessage()=" + e.getMessage());
        }
    }

    private void detachView(View view) {
        try {
            StackLog.log("SDKActivityMgr detachView");
            if (container == null) {
                Logger.error("actMgr: detachView, fail to get mContainView");
            } else {
                StackLog.log("SDKActivityMgr1 detachView");
                // removeView does nothing for a view that is not a child, so detaching a view
                // twice has no effect.
                container.removeView(view);
            }
        } catch (Exception e) {
            Logger.error("SDKActivityMgr detachView e.getMessage()=" + e.getMessage());
        }
    }

    /**
     * Can be called from any thread; the push happens later, when the main-looper handler
     * processes message 1.
     */
    public void switchToAsync(@NonNull final BasePage page) {
        // what == 1: 切换到该页面
        Message message = Message.obtain(null, 1, page);
        handler.sendMessage(message);
    }

    @MainThread
    public synchronized void switchTo(@NonNull final BasePage page) {
        if (!pages.isEmpty()) {
            pages.getLast().onPause();
        }
        pages.add(page);
        page.attach(activity, this);
        attachView(page.createView(activity));
        page.onResume();
        Logger.info("ActMgr, switch to activity: " + page.getClass().getSimpleName());

        logPageStack("switchTo: " + page.getClass().getSimpleName());
    }

    @Override
    public synchronized void removePage(BasePage page) {
        if (page == null) {
            return;
        }
        logPageStack("beforeRemove: " + page.getClass().getSimpleName());
        // indexOf finds the first occurrence; a page that is not in the stack is only logged.
        int index = pages.indexOf(page);
        Logger.info("ActMgr, remove activity: " + page.getClass().getSimpleName() + " at INDEX_" + index);
        if (index >= 0) {
            // Checked before removal, because the new top is resumed only when the removed page
            // was the top; pages below the top are already paused.
            boolean isTop = (index == pages.size() - 1);
            // remove Page view at any position
            detachView(page.createView(activity));
            pages.remove(page);
            if (isTop && !pages.isEmpty()) {
                pages.getLast().onResume();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    public int getPageCount() {
        return pages == null ? 0 : pages.size();
    }

    public void addStackListener(@NonNull StackSizeListener listener) {
        if (pages != null) {
            // The listener receives the current size at once, and again after every change.
            pages.addListener(listener);
        }
    }

    public void removeStackListener(@NonNull StackSizeListener listener) {
        if (pages != null) {
            pages.removeListener(listener);
        }
    }

    public void addLayoutListener(@NonNull Action action) {
        // The action runs once now and then after every global layout; adding the same action
        // again only makes it run now.
        layoutListeners.add(action);
        action.execute();
    }

    public void removeLayoutListener(@NonNull Action action) {
        layoutListeners.remove(action);
    }
}
