/*
 * Click handler for the account entry of FloatMenu; its only effect is dismissing the menu.
 */
package com.zallarix.zmgamesdk.widget.floatmenu;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final FloatMenu menu;

    AccountClickListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
