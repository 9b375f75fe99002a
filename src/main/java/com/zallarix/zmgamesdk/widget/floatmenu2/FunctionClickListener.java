/*
 * Passes a tap on the function entry to the panel's callback, or shows the new-function hint toast
 * when no callback is set.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class FunctionClickListener implements View.OnClickListener {

    final FloatMenuView panel;

    FunctionClickListener(FloatMenuView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so one set on the panel after this listener was made
        // still takes effect.
        if (panel.callback != null) {
            panel.callback.onFunctionClick();
        } else {
            ToastUtil.show(R.string.new_function_hint);
        }
    }
}
