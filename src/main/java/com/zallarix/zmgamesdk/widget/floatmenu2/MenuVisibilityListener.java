package com.zallarix.zmgamesdk.widget.floatmenu2;

/**
 * Told when the friend menu window opens and closes (FriendMenu.register).
 */
public interface MenuVisibilityListener {
    void onShown();

    void onHidden();
}
