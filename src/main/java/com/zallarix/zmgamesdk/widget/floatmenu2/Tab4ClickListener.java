/*
 * Click handler that selects tab 4 in the tab switcher of the parent held by its
 * FriendTabsController.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

class Tab4ClickListener implements View.OnClickListener {
    final FriendTabsController host;

    Tab4ClickListener(FriendTabsController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.parent.getTabSwitcher().selectTab(4);
    }
}
