/*
 * Hides the soft keyboard when a touched view is clicked, using the host activity of the view it
 * serves. BaseView.hideKeyboardOnTouch binds it to a root view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zallarix.zmgamesdk.core.misc.SoftInputUtil;
import com.zallarix.zmgamesdk.core.misc.ViewListener;

class KeyboardHideCallback implements ViewListener {

    final BaseView view;

    KeyboardHideCallback(BaseView view) {
        this.view = view;
    }

    /**
     * Reports true only for EditText and WebView instances, and false for every other view.
     */
    @Override
    public boolean onLongClick(@NonNull View v) {
        return v instanceof EditText || v instanceof WebView;
    }

    @Override
    public void onClick(@NonNull View v) {
        // getHost falls back to a default container, so this check only fails if that default is
        // null.
        if(view.getHost() != null) {
            SoftInputUtil.hideSoftInput(view.getHost().getActivity(), v);
        }
    }
}
