/*
 * Click handler that selects tab 2 in the tab switcher of the parent held by its
 * FriendTabsController.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener {
    final FriendTabsController host;

    Tab2ClickListener(FriendTabsController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.parent.getTabSwitcher().selectTab(2);
    }
}
