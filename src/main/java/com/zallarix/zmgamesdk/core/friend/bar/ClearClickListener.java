/*
 * Empties the text field when the clear button is clicked; the text watchers then hide that button
 * again.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ChatBar bar;

    ClearClickListener(ChatBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        this.bar.editText.setText("");
    }
}
