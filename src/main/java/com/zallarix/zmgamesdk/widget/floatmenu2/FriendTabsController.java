package com.zallarix.zmgamesdk.widget.floatmenu2;

/**
 * Switches the tabs of the friend menu's panel (1 recent, 2 friends, 3 room, 4 played with).
 */
class FriendTabsController {
    final FriendMenu parent;

    FriendTabsController(FriendMenu parent) {
        this.parent = parent;
    }

    void selectTab(int index) {
        parent.getFriendPanel().switchPage(index);
    }
}
