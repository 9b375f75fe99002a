package com.zallarix.zmgamesdk.core.friend;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

/**
 * Opens tabs and screens of the friend window.
 */
public class FriendViewNavigator {

    /**
     * Opens the chat with the contact or room of the key on top of the tab.
     */
    public static void showChatByKey(BaseFriendMainView page, String hashKey) {
        page.openSubView(FriendChatView.create(page, hashKey));
    }

    /**
     * Opens the friend search on top of the tab.
     */
    public static void showListPage(BaseFriendMainView page) {
        page.openSubView(FriendSearchPage.create(page));
    }

    /**
     * Switches the friend window to a tab (1 recent, 2 friends, 3 room, 4 played with); a
     * "hashkey" param also opens that chat on it.
     */
    public static void showPageById(int tab, FriendParams params) {
        BaseFriendMainView page = FloatMenuManager.getInstance().getFriendList().showPage(tab);
        String hashKey = params.getParam("hashkey");
        if (!TextUtils.isEmpty(hashKey)) {
            showChatByKey(page, hashKey);
        }
    }
}
