/*
 * Hosts four tab pages (recent, friend list, room and recent play), addressed by indices 1 to 4,
 * and tracks which one is current. switchPage collapses every page, tells the registered
 * TabSwitchCallbacks the new index, then shows the chosen page. It swaps top sub views only when
 * the page type changes. The constructor builds all four pages at once, reset destroys them and
 * nulls them, and the getters rebuild any missing page in a hidden state. getCurrentPage picks the
 * opening tab from unread conversations.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.support.annotation.NonNull;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ConversationItem;

/**
 * 显示最近、好友、房间、近期互玩强个界面
 */
public class FriendMenuViewContainer {
  private View rootView;
  private RecentFriendListView recentPage;
  private FriendListPage friendListPage;
  private FriendEventView roomPage;
  private RecentlyFriendView recentPlayPage;

  private BaseFriendMainView currentPage;
  /**
   * -1 means no tab has been chosen, both after construction and after reset; registerCallback
   * passes that value on as it is.
   */
  private int currentIndex = -1;
  /**
   * Callbacks keyed by a string the caller chooses and notified in position order.
   */
  private HashList<String, TabSwitchCallback> callbacks;

  public FriendMenuViewContainer(@NonNull View parentView) {
    rootView = parentView.findViewById(R.id.rl_friend_menu_view);
    recentPage = RecentFriendListView.create(this);
    friendListPage = FriendListPage.create(this);
    roomPage = FriendEventView.create(this);
    recentPlayPage = RecentlyFriendView.create(this);
    callbacks = new HashList<>();
  }

  /**
   * Counts the conversations whose unread count is above zero and remembers the last one. For
   * example, unread counts 2, 0 and 5 give a count of 2, so tab 1 opens. A count of 1 also opens
   * tab 1 and, unless that conversation's id equals BaseContact.buildKey(0, -999), opens its chat
   * by id. A count of 0 opens tab 2.
   */
  public BaseFriendMainView getCurrentPage() {
    int unreadCount = 0;
    ConversationItem conversationItem = null;
    HashList<String, ConversationItem> items = SdkCore.getInstance().getChatSessionManager()
        .getUnreadObjects();
    int count = items.size();
    for (int i = 0; i < count; i++) {
      ConversationItem item = items.getByPosition(i);
      if (item.getUnreadCount() > 0) {
        unreadCount++;
        conversationItem = item;
      }
    }

    BaseFriendMainView rs;
    if (unreadCount > 1) {
      rs = switchPage(1);
    } else if (unreadCount == 1) {
      if (BaseContact.buildKey(0, -999).equals(conversationItem.getId())) {
        rs = switchPage(1);
      } else {
        rs = switchPage(1);
        FriendViewNavigator.showChatByKey(rs, conversationItem.getId());
      }
    } else {
      rs = switchPage(2);
    }
    return rs;
  }

  public BaseFriendMainView showPage(int pageId) {
    return switchPage(pageId);
  }

  /**
   * The index is stored and the callbacks are notified before the switch. An index outside 1 to 4
   * throws a RuntimeException only after currentIndex has changed and the callbacks have already
   * heard the new value.
   */
  public BaseFriendMainView switchPage(int index) {
    StackLog.log("onShow index =" + index);
    currentIndex = index;
    prepareAllPages();
    notifyCallbacks();
    switch (index) {
      // 最近
      case 1:
        getRecentPage().showView();
        // Comparing by type means a repeat switch to the same tab shows the view again but leaves
        // its top sub view alone.
        if (!(currentPage instanceof RecentFriendListView)) {
          if (currentPage != null) {
            currentPage.hideTopSubView();
          }
          getRecentPage().showTopSubView();
        }
        currentPage = getRecentPage();
        break;
      // 好友
      case 2:
        getFriendListPage().showView();
        if (!(currentPage instanceof FriendListPage)) {
          if (currentPage != null) {
            currentPage.hideTopSubView();
          }
          getFriendListPage().showTopSubView();
        }

        currentPage = getFriendListPage();
        break;
      // 房间
      case 3:
        getRoomPage().showView();
        if (!(currentPage instanceof FriendEventView)) {
          if (currentPage != null) {
            currentPage.hideTopSubView();
          }
          getRoomPage().showTopSubView();
        }
        currentPage = getRoomPage();
        break;
      // 近期互玩
      case 4:
        getRecentPlayPage().showView();
        if (!(currentPage instanceof RecentlyFriendView)) {
          if (currentPage != null) {
            currentPage.hideTopSubView();
          }
          getRecentPlayPage().showTopSubView();
        }
        currentPage = getRecentPlayPage();
        break;
      default:
        throw new RuntimeException("onShow");
    }
    return currentPage;
  }

  public View getRootView() {
    return rootView;
  }

  /**
   * After reset the field is null, so this builds a fresh page and hides it; the constructor's
   * pages are not hidden this way.
   */
  public RecentFriendListView getRecentPage() {
    if (recentPage == null) {
      recentPage = RecentFriendListView.create(this);
      recentPage.hideView();
    }
    return recentPage;
  }

  public FriendListPage getFriendListPage() {
    if (friendListPage == null) {
      friendListPage = FriendListPage.create(this);
      friendListPage.hideView();
    }

    return friendListPage;
  }

  public FriendEventView getRoomPage() {
    if (roomPage == null) {
      roomPage = FriendEventView.create(this);
      roomPage.hideView();
    }

    return roomPage;
  }

  public RecentlyFriendView getRecentPlayPage() {
    if (recentPlayPage == null) {
      recentPlayPage = RecentlyFriendView.create(this);
      recentPlayPage.hideView();
    }
    return recentPlayPage;
  }

  public int getIndex() {
    return currentIndex;
  }

  /**
   * Every page is collapsed first, so only the page switchPage then shows is expanded.
   */
  private void prepareAllPages() {
    getRecentPage().collapseView();
    getFriendListPage().collapseView();
    getRoomPage().collapseView();
    getRecentPlayPage().collapseView();
  }

  private void notifyCallbacks() {
    int size = callbacks.size();
    for (int i = 0; i < size; i++) {
      callbacks.getByPosition(i).onIndexChanged(currentIndex);
    }
  }

  /**
   * The new callback gets the current index straight away, which is -1 if no tab has been shown
   * yet.
   */
  public void registerCallback(String key, TabSwitchCallback callback) {
    callbacks.put(key, callback);
    callback.onIndexChanged(currentIndex);
  }

  /**
   * The fields are checked directly before each getter call, so reset destroys only pages that
   * exist and never builds a page just to destroy it. The nulled pages are rebuilt hidden the next
   * time a getter runs.
   */
  public void reset() {
    currentIndex = -1;
    currentPage = null;
    if (recentPage != null) {
      getRecentPage().onDestroy();
    }
    if (friendListPage != null) {
      getFriendListPage().onDestroy();
    }
    if (roomPage != null) {
      getRoomPage().onDestroy();
    }

    if (recentPlayPage != null) {
      getRecentPlayPage().onDestroy();
    }

    recentPage = null;
    friendListPage = null;
    roomPage = null;
    recentPlayPage = null;
  }

  /**
   * Resumes only the pages that currently exist; a null page stays null here.
   */
  public void refreshPages() {
    if (recentPage != null) {
      getRecentPage().onResume();
    }

    if (friendListPage != null) {
      getFriendListPage().onResume();
    }

    if (roomPage != null) {
      getRoomPage().onResume();
    }

    if (recentPlayPage != null) {
      getRecentPlayPage().onResume();
    }
  }

  public void onAccountChange() {
    Logger.debug("FriendMenuViewContainer onAccountChange");
    reset();
  }

  @Override
  public String toString() {
    return "FriendMenuViewContainer{" +
        "mRootView=" + rootView +
        ", mRecentlyView=" + recentPage +
        ", mFriendListView=" + friendListPage +
        ", mRoomView=" + roomPage +
        ", mRecentPlayView=" + recentPlayPage +
        ", mCurView=" + currentPage +
        ", mIndex=" + currentIndex +
        ", mTableSwitchCallBackHashList=" + callbacks +
        '}';
  }
}
