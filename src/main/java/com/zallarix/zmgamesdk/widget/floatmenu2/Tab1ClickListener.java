/*
 * Click handler that selects tab 1 in the tab switcher of the parent held by its
 * FriendTabsController.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

class Tab1ClickListener implements View.OnClickListener {
    final FriendTabsController host;

    Tab1ClickListener(FriendTabsController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.parent.getTabSwitcher().selectTab(1);
    }
}
