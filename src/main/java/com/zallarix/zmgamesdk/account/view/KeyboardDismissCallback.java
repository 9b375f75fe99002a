/*
 * Touch callback that PageContainer.hideKeyboard binds to the content layout; it keeps the
 * container so it can reach the container's activity.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zallarix.zmgamesdk.core.misc.SoftInputUtil;
import com.zallarix.zmgamesdk.core.misc.ViewListener;

/**
 * 隐藏键盘
 */
class KeyboardDismissCallback implements ViewListener {

    final PageContainer container;

    KeyboardDismissCallback(PageContainer container) {
        this.container = container;
    }

    @Override
    public boolean onLongClick(@NonNull View v) {
        // True only when the view is an EditText or a WebView, including their subclasses.
        return v instanceof EditText || v instanceof WebView;
    }

    @Override
    public void onClick(@NonNull View v) {
        SoftInputUtil.hideSoftInput(container.activity, v);
    }
}
