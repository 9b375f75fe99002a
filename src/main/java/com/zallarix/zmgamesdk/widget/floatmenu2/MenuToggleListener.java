/*
 * Click handler that calls isChecked on the parent held by its FriendTabsController.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
    final FriendTabsController host;

    MenuToggleListener(FriendTabsController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.parent.isChecked();
    }
}
