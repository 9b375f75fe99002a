package com.zallarix.zmgamesdk.core.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.LinkedList;

/**
 * One tab of the friend window. Its view is inflated into the window the first time it is shown.
 * Sub views (chat, search, requests) open on top of it as a stack; the top one is the one shown.
 */
public abstract class BaseFriendMainView extends BaseFriendView {
    protected final FriendMenuViewContainer container;
    private final int layoutRes;
    protected View rootView;
    private final LinkedList<BaseFriendSubView> subViews = new LinkedList<>();

    public BaseFriendMainView(FriendMenuViewContainer container, int layoutRes) {
        this.container = container;
        this.layoutRes = layoutRes;
    }

    public View inflateView() {
        ViewGroup parent = (ViewGroup) container.getRootView();
        rootView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        parent.addView(rootView);
        return rootView;
    }

    public void showView() {
        if (rootView == null) {
            inflateView();
        }
        rootView.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tab and its keyboard while another tab is being chosen. Its sub views stay open.
     */
    public void collapseView() {
        hideView();
        resetToDefault();
    }

    /**
     * Puts the tab's input back: the soft keyboard is closed.
     */
    public void resetToDefault() {
        if (rootView != null) {
            InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    }

    public BaseFriendSubView getTopSubView() {
        return subViews.peekLast();
    }

    public void showTopSubView() {
        BaseFriendSubView top = subViews.peekLast();
        if (top != null) {
            top.onShow();
        }
    }

    public void hideTopSubView() {
        BaseFriendSubView top = subViews.peekLast();
        if (top != null) {
            top.onHide();
        }
    }

    /**
     * Opens a sub view on top of the tab; the one below it is hidden. On a tab that is not shown
     * the sub view waits hidden until showTopSubView.
     */
    public void openSubView(BaseFriendSubView subView) {
        if (rootView == null) {
            inflateView();
            hideView();
        }
        boolean shown = rootView.getVisibility() == View.VISIBLE;
        if (shown) {
            hideTopSubView();
        }
        ((ViewGroup) rootView).addView(subView.inflateView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subViews.addLast(subView);
        if (shown) {
            subView.onShow();
        } else {
            subView.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes a sub view; on a shown tab the one below it, if any, is shown again.
     */
    public void closeSubView(BaseFriendSubView subView) {
        if (subViews.remove(subView)) {
            subView.onHide();
            subView.onDestroy();
            if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
                showTopSubView();
            }
        }
    }

    public void onResume() {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            showTopSubView();
        }
    }

    public void onDestroy() {
        while (!subViews.isEmpty()) {
            subViews.removeLast().onDestroy();
        }
        removeListeners();
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }
}
