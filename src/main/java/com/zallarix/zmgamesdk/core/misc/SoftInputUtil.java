/*
 * Shows or hides the soft keyboard for a given view through the context's input method service.
 * Null arguments are logged and ignored, and any exception during the call is caught and logged
 * instead of thrown.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 软键盘助手
 * */
public class SoftInputUtil {

    public static void hideSoftInput(Context act, View editText) {
        if (null == act || null == editText) {
            Logger.warn("SoftInputUtil, close, warning, act: " + act + ", view: " + editText);
            return;
        }

        try {
            // Focus is cleared before hiding, and the keyboard is hidden by the view's window
            // token rather than by the view itself.
            editText.clearFocus();
            InputMethodManager manager = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.error("SoftInputUtil, close, error, e: " + e.getMessage());
        }
    }

    public static void showSoftInput(Context act, View editText) {
        if (null == act || null == editText) {
            Logger.warn("SoftInputUtil, show, warning, act: " + act + ", view: " + editText);
            return;
        }

        try {
            // Focus in touch mode must be allowed for requestFocus to take effect; the focused
            // view is then passed with SHOW_FORCED.
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Logger.error("SoftInputUtil, show, error, e: " + e.getMessage());
        }
    }
}
