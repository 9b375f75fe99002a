/*
 * Click handler for the FAQ entry of FloatMenu; its only effect is dismissing the menu.
 */
package com.zallarix.zmgamesdk.widget.floatmenu;

import android.view.View;

class FaqClickListener implements View.OnClickListener {
    final FloatMenu menu;

    FaqClickListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
