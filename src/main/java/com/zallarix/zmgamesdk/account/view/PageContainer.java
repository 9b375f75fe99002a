/*
 * Hosts a stack of BaseView pages inside two FrameLayouts for one activity. initViews must run
 * first, because every navigation method does nothing while contentLayout is null; close tears
 * everything down and sets it back to null. replaceView, addView, goBack and backToTop all work
 * through popPage, coverTop, recoverTop and putPage, which keep each page's onShow and onHide,
 * EventBus registration and attachment in step with its place in the stack. A keyboard monitor and
 * a width watcher drive setState and onWidthChanged, which shift or resize the visible page.
 */
package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.ScreenWidthWatcher;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ViewUtils;
import com.zallarix.zmgamesdk.core.misc.WidthChangeListener;
import com.zallarix.zmgamesdk.core.misc.keyboard.KeyboardListener;
import com.zallarix.zmgamesdk.core.misc.keyboard.SoftKeyboardMonitor;
import com.zallarix.zmgamesdk.core.misc.collections.OrderedSet;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 窗口容器
 */
public class PageContainer implements ViewHost, WidthChangeListener, KeyboardListener {

    /**
     * Package-private so that KeyboardDismissCallback can pass it to SoftInputUtil.
     */
    Activity activity = null;

    private FrameLayout rootLayout = null;

    /**
     * A null value is the not-shown state tested by isContentShown; initViews sets it and close
     * clears it.
     */
    private FrameLayout contentLayout = null;

    /**
     * first() is the bottom page and last() is the visible one.
     */
    private OrderedSet<BaseView> pageStack = null;

    private DismissListener callback = null;

    /**
     * Returned by canClose for every view; PageContainerBuilder.disableClose turns it off.
     */
    boolean closeEnabled = true;

    /**
     * Asked by requestClose before closing; a true result keeps the container open.
     */
    ConfirmActionListener interceptor = null;

    /**
     * Read only inside initViews, so it must be set before the first initViews call.
     */
    boolean transparentBackground = false;

    /**
     * Also read only in initViews, where it decides whether the root layout gets a
     * ContainerClickListener.
     */
    boolean touchOutsideDisabled = false;

    /**
     * When true, covered pages stay in contentLayout instead of being removed and added again.
     */
    boolean keepViewAttached = false;

    /**
     * Layout gravity given to each page as it is added; setState swaps it for CENTER_HORIZONTAL
     * while shifting a page.
     */
    int gravity = Gravity.CENTER;

    /**
     * Created by hideLoading and nulled by dismiss, which runs first, so this field holds at most
     * one WaitDialog.
     */
    private WaitDialog loadingDialog = null;

    // 窗口和键盘的协作类
    private SoftKeyboardMonitor statusBarMask = null;

    /**
     * Keyboard position that reached setState before the keyboard height was known;
     * onKeyboardHeightChanged replays it, and it is reset to 0 after use.
     */
    private int savedKeyboardOffset = 0;

    /**
     * Last positive height from onKeyboardHeightChanged; 0 means unknown, which makes setState
     * store the position instead of acting on it.
     */
    private int keyboardHeight = 0;

    private ScreenWidthWatcher keyboardHelper = null;

    PageContainer(Activity activity) {
        this.activity = activity;
        this.pageStack = new OrderedSet<>();
    }

    /**
     * The order matters: replaceView does nothing until initViews has built the layouts.
     */
    public static PageContainer create(@NonNull Activity activity, BaseView view, DismissListener callback2) {
        PageContainer pageContainer = new PageContainer(activity);
        pageContainer.initViews();
        pageContainer.setCallback(callback2);
        view.setHost(pageContainer);
        pageContainer.replaceView(view);
        return pageContainer;
    }

    void setCallback(DismissListener callback2) {
        this.callback = callback2;
    }

    private boolean isContentShown() {
        return contentLayout != null;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    final void initViews() {
        if (isContentShown()) return;

        rootLayout = new FrameLayout(activity);
        if (!touchOutsideDisabled)
            rootLayout.setOnClickListener(new ContainerClickListener(this));
        if (transparentBackground)
            rootLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        else
            rootLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.container_background_color));

        contentLayout = new FrameLayout(activity);
        rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        keyboardHelper = new ScreenWidthWatcher();
        keyboardHelper.attach(activity, this);
    }

    final void hideKeyboard() {
        // Only binds a KeyboardDismissCallback to the content layout; the keyboard is hidden
        // later, from that callback.
        ViewUtils.bindTouchListener(contentLayout, new KeyboardDismissCallback(this));
    }

    @Override
    public boolean goBack() {
        boolean backFlag = false;

        if (!isContentShown()) {
            Logger.warn("Container, back, warning, container is not shown.");

        } else if (pageStack.size() <= 1) {
            Logger.warn("Container, back, warning, no view for back.");

        } else {
            // Needs at least two pages. With [A, B, C], the wait dialog is dismissed, C is popped
            // and released, B is attached and shown again, and true is returned.
            dismiss();
            hideKeyboard();
            Logger.info("Container, " + pageStack.last().getClass().getName() + " BACK to " + pageStack.get(pageStack.size() - 2).getClass().getName());

            popPage();
            // 回退到上一页
            recoverTop();

            backFlag = true;
        }

        return backFlag;
    }

    @Override
    public boolean canClose(BaseView view) {
        return closeEnabled;
    }

    @Override
    public void requestClose(BaseView view) {
        // A null view or one not in the stack gets index -1 and closes without consulting the
        // interceptor.
        int index = view == null ? -1 : pageStack.indexOf(view);
        if (interceptor != null && index >= 0) {
            // The interceptor receives the page's stack position; returning true vetoes the close.
            if (!interceptor.onConfirm(index, view)) {
                close();
            }
        } else {
            close();
        }
    }

    @Override
    public void close() {
        if (!isContentShown()) {
            Logger.warn("Container, close, warning, container is not shown.");
            return;
        }

        dismiss();
        hideKeyboard();
        Logger.info("Container, close, stackSize: " + pageStack.size());

        // Pages are hidden, unregistered and released from bottom to top before the stack is
        // emptied; their root views leave with the removeAllViews calls below.
        int index = 0;
        while (index < pageStack.size()) {
            BaseView view = pageStack.get(index);
            view.onHide();
            view.unregisterEventBus();
            view.releaseViews();
            index++;
        }
        pageStack.clear();

        if (contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            // With both layouts null, isContentShown is false, so later navigation calls and a
            // second close only log and return.
            rootLayout = null;
        }

        // Stops the keyboard monitor started by setCancelable(true) and zeroes the keyboard
        // counters.
        setCancelable(false);

        if (keyboardHelper != null) {
            keyboardHelper.detach();
            keyboardHelper = null;
        }

        if (callback != null) {
            callback.onDismiss();
            // Cleared after the call, so the listener runs at most once per container.
            callback = null;
        }
    }

    @Override
    public void showDialog(BaseEvent baseEvent) {
        if (baseEvent == null) {
            // A null event closes at once; a non-null one is posted to EventBus first, and the
            // close is queued on contentLayout instead of running inline.
            close();

        } else {
            EventBus.getDefault().post(baseEvent);

            if (isContentShown()) {
                // 当前页去除
                contentLayout.post(new CloseRunnable(this));
            }
        }
    }

    private BaseView popPage() {
        BaseView backView = null;
        // Returns null when the container is not shown or the stack is empty; otherwise the
        // returned page is already hidden, detached and released.
        if (isContentShown() && !ArrayUtils.isEmpty(pageStack)) {
            backView = pageStack.last();
            Logger.info("Container, pop, POP out " + backView.getClass().getName());
            backView.onHide();
            backView.unregisterEventBus();
            contentLayout.removeView(backView.getRootView());
            backView.releaseViews();
            pageStack.removeLast();
        }
        return backView;
    }

    /**
     * Hides the visible page but leaves it in the stack, so recoverTop or switchTo can show it
     * again without creating it anew.
     */
    private void coverTop() {
        if (isContentShown() && !ArrayUtils.isEmpty(pageStack)) {
            BaseView view = pageStack.last();
            Logger.info("Container, cover, COVER " + view.getClass().getName());

            view.onHide();
            view.unregisterEventBus();
            if (!keepViewAttached) {
                contentLayout.removeView(view.getRootView());
            }
        }
    }

    /**
     * Counterpart of coverTop for the new last page; with keepViewAttached the view was never
     * removed, so only its EventBus registration and onShow are restored.
     */
    private void recoverTop() {
        if (isContentShown() && !ArrayUtils.isEmpty(pageStack)) {
            BaseView view = pageStack.last();
            Logger.info("Container, recover, RECOVER " + view.getClass().getName());

            // Fresh WRAP_CONTENT params also drop any top margin that setState had applied to the
            // view earlier.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            if (!keepViewAttached)
                contentLayout.addView(view.getRootView(), lp);
            view.registerEventBus();
            view.onShow();
        }
    }

    private void putPage(BaseView view) {
        if (isContentShown()) {
            Logger.info("Container, put, PUT in " + view.getClass().getName());

            pageStack.add(view);
            view.setHost(this);
            // createView runs only when the page has no view yet, with contentLayout passed as its
            // container.
            if (!view.hasView()) {
                view.createView(activity.getLayoutInflater(), contentLayout);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            contentLayout.addView(view.getRootView(), lp);
            view.registerEventBus();
            view.onShow();
        }
    }

    /**
     * Shared path for replaceView (moveBackFlag false) and addView (true). With [A, B, C]:
     * replaceView(D) covers C and pushes D, giving [A, B, C, D]; addView(E), where E has B's
     * class, pops C and then B and pushes E, giving [A, E], or pops every page if no class
     * matches; switching to B pops C and shows B again; switching to C only dismisses the dialog.
     */
    private void switchTo(@NonNull BaseView view, boolean moveBackFlag) {
        if (isContentShown()) {
            dismiss();
            hideKeyboard();

            Logger.info("Container, switchTo, " + view.getClass().getName() + ", moveBackFlag: " + moveBackFlag);

            int index = pageStack.indexOf(view);
            if (index < 0) {
                // 不存在
                if (moveBackFlag) {
                    // 回切模式, 清除任务栈直到某一个元素和这个元素是同样类型的, 或者任务栈是空的
                    boolean clearFlag = false;
                    while (!clearFlag && !ArrayUtils.isEmpty(pageStack)) {
                        BaseView backView = popPage();
                        // The page with the matching class is itself popped before the new page is
                        // pushed.
                        clearFlag = backView != null && backView.getClass().equals(view.getClass());
                    }
                    putPage(view);

                } else {
                    // 切换模式
                    coverTop();
                    putPage(view);
                }

            } else {
                boolean topFlag = index == pageStack.size() - 1;
                if (!topFlag) {
                    // 不在栈顶
                    boolean clearFlag = false;
                    while (!clearFlag && !ArrayUtils.isEmpty(pageStack)) {
                        BaseView backView = pageStack.last();
                        // Identity check: pages above the target are popped and the target stays.
                        clearFlag = backView == view;
                        if (!clearFlag) {
                            popPage();
                        }
                    }
                    recoverTop();
                }
            }
        }
    }

    @Override
    public void replaceView(@NonNull BaseView view) {
        switchTo(view, false);
    }

    @Override
    public void addView(BaseView view) {
        switchTo(view, true);
    }

    /**
     * Goes back to the bottom page: because it is in the stack, switchTo pops every page above it
     * and shows it again.
     */
    public void backToTop() {
        if (!isContentShown()) return;
        if (ArrayUtils.isEmpty(pageStack)) return;

        BaseView topView = pageStack.first();
        switchTo(topView, true);
    }

    @Override
    public boolean canGoBack(BaseView currentView) {
        // Only the bottom page reports that it cannot go back.
        BaseView topView = pageStack.first();
        return topView != currentView;
    }

    @Override
    public void openWebPage(String title, String url) {
        // Opens the URL in an external activity with FLAG_ACTIVITY_NEW_TASK; if that throws, the
        // same intent is retried with its class set to com.android.browser's BrowserActivity, and
        // a second failure is only logged.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Logger.warn("show web page error: " + e.getMessage());
            // 打开失败时指定系统浏览器再试一次
            Uri fallbackUri = Uri.parse(url);
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, fallbackUri);
            fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fallbackIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            try {
                getActivity().startActivity(fallbackIntent);
            } catch (Exception e1) {
                Logger.warn("show web page error2: " + e1.getMessage());
            }
        }
    }

    @Override
    public void hideLoading() {
        // dismiss nulls loadingDialog first, so each call builds a new WaitDialog and shows it
        // with argument 0.
        dismiss();
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(activity);
        }
        loadingDialog.showDialog(0);
    }

    public boolean isLoadingShown() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void setCancelable(boolean cancelableFlag) {
        if (cancelableFlag) {
            // Both branches return early when already in the requested state, so the keyboard
            // counters are reset only when the monitor actually starts or stops.
            if (statusBarMask != null) return;

            statusBarMask = new SoftKeyboardMonitor(activity);
            statusBarMask.start();
            statusBarMask.setListener(this);

        } else {
            if (statusBarMask == null) return;

            statusBarMask.setListener(null);
            statusBarMask.stop();
            statusBarMask = null;
        }
        keyboardHeight = 0;
        savedKeyboardOffset = 0;
    }

    @Override
    public void setState(int keyBoardPos) {
        // Skipped while the wait dialog is showing, while not shown, or when no page is attached.
        if (isLoadingShown()) return;
        if (!isContentShown()) return;
        if (contentLayout.getChildCount() == 0) return;

        if (keyBoardPos == 0) {
            // 键盘收起
            View view = contentLayout.getChildAt(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = gravity;
            view.setLayoutParams(lp);

            savedKeyboardOffset = 0;
            keyboardHeight = 0;

        } else if (keyboardHeight == 0) {
            // Height still unknown: store the position for onKeyboardHeightChanged to replay.
            savedKeyboardOffset = keyBoardPos;

        } else {
            // 键盘上方剩余的可见高度
            int viewH = ActivityConfig.getScreenHeight() - keyboardHeight;
            // viewH is the screen height minus the keyboard height. Example: screen 1920 and
            // keyboard 800 give viewH 1120; position 1300 gives deg -180, so the page gets a -180
            // top margin and moves up 180 pixels; position 1000 fits, and the margin is reset.
            int deg;
            if (viewH >= keyBoardPos) {
                deg = 0;
            } else {
                deg = viewH - keyBoardPos;
            }

            View view = contentLayout.getChildAt(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (deg == 0) {
                lp.setMargins(0, 0, 0, 0);
                lp.gravity = gravity;
            } else {
                lp.setMargins(0, deg, 0, 0);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            }
            view.setLayoutParams(lp);
            savedKeyboardOffset = 0;
            keyboardHeight = 0;
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        Logger.info("onKeyboardHeightChanged, " + keyboardHeight);
        DebugLog.logMessage(StringUtils
                .toJson("keyBoardHeight", keyboardHeight
                        , "screenH", ActivityConfig.getScreenHeight()
                        , "left", ActivityConfig.getScreenHeight() - keyboardHeight)
                .toString());
        // A height of 0 or less resets the page; a positive height is stored, and any position
        // saved before it is applied now.
        if (keyboardHeight <= 0) {
            setState(0);

        } else {
            this.keyboardHeight = keyboardHeight;
            if (savedKeyboardOffset != 0) {
                setState(savedKeyboardOffset);
            }
        }
    }

    @Override
    public void onWidthChanged(int width) {
        // Non-positive widths are ignored, and only contentLayout is resized, not the root.
        if (width > 0 && isContentShown()) {
            ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
            lp.width = width;
            contentLayout.setLayoutParams(lp);
        }
    }
}
