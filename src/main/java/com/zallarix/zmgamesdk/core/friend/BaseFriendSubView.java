package com.zallarix.zmgamesdk.core.friend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen opened on top of a tab of the friend window (chat, search, friend requests).
 */
public abstract class BaseFriendSubView extends BaseFriendView {
    private final BaseFriendMainView parentPage;
    private final int layoutRes;
    protected View rootView;

    public BaseFriendSubView(BaseFriendMainView parentPage, int layoutRes) {
        this.parentPage = parentPage;
        this.layoutRes = layoutRes;
    }

    public View inflateView() {
        ViewGroup parent = (ViewGroup) parentPage.rootView;
        rootView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return rootView;
    }

    public BaseFriendMainView getParentPage() {
        return parentPage;
    }

    /**
     * Gives the screen back to the parent tab: this sub view is closed.
     */
    public void attachToParent() {
        parentPage.closeSubView(this);
    }

    public void onShow() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void onHide() {
        rootView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        removeListeners();
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
