/*
 * Shared click listener for the bar's four views. It compares the clicked view by identity and
 * calls the matching InputFootBar action.
 */
package com.renletra.widget.bar;

import android.view.View;

class InputBarClickListener implements View.OnClickListener {
    final InputFootBar bar;

    InputBarClickListener(InputFootBar footBar) {
        bar = footBar;
    }

    public void onClick(View view)
    {
        if(view == bar.faceButton)
            bar.onFaceClick();
        else
        if(view == bar.toolButton)
            bar.onToolClick();
        else
        if(view == bar.editText)
            bar.onInputClick();
        else
        if(view == bar.sendButton)
            bar.sendMessage();
    }
}
