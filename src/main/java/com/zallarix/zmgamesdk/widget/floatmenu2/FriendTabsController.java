package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.R;

/**
 * Switches the tabs of the friend menu's panel (1 recent, 2 friends, 3 room, 4 played with).
 */
class FriendTabsController {
    final FriendMenu parent;

    FriendTabsController(FriendMenu parent) {
        this.parent = parent;
    }

    /** Binds the tab bar of sdk_friend_menu: a tab's click switches the page; the bar takes the rest. */
    void bind(View root) {
        root.findViewById(R.id.tv_friend_tab1).setOnClickListener(new Tab1ClickListener(this));
        root.findViewById(R.id.tv_friend_tab2).setOnClickListener(new Tab2ClickListener(this));
        root.findViewById(R.id.tv_friend_tab3).setOnClickListener(new Tab3ClickListener(this));
        root.findViewById(R.id.tv_friend_tab4).setOnClickListener(new Tab4ClickListener(this));
        root.findViewById(R.id.ll_friend_tabs).setOnClickListener(new MenuToggleListener(this));
    }

    void selectTab(int index) {
        parent.getFriendPanel().switchPage(index);
    }
}
