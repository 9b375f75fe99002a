package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;

import com.zallarix.zmgamesdk.core.event.BaseEvent;

/**
 * View的管理者
 */
public interface ViewHost {
    Activity getActivity();

    void showDialog(BaseEvent event);

    void hideLoading();

    void openWebPage(String title, String url);

    void setCancelable(boolean cancelable);

    void addView(BaseView view);

    void replaceView(BaseView view);

    boolean canGoBack(BaseView view);

    /**
     * Click handlers here call requestClose with their own view before running their callbacks.
     */
    void requestClose(BaseView view);

    void close();

    void dismiss();

    boolean canClose(BaseView view);

    void setState(int state);

    boolean goBack();
}
