/*
 * Shows the friend list backed by the friend list manager's friend map and keeps it up to date.
 * Refreshes come from the manager through the Refreshable listener, from lobby enter, offline
 * enter and exit, and from onResume. Each of these goes through refreshFriendList, which runs
 * notifyDataSetChanged on the UI thread. Row taps and the search and add buttons are handled by
 * small listener classes that read this page.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.adapter.FriendListAdapter;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.session.Refreshable;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

/**
 * 好友列表
 */
public class FriendListPage extends BaseFriendMainView implements Refreshable, ILobbyCallback {
  private View searchLayout = null;
  private View addFriendLayout = null;
  private ListView friendListView;
  /**
   * Package-private because the item click listener and the refresh task both read it.
   */
  FriendListAdapter adapter;

  public static FriendListPage create(FriendMenuViewContainer parentView) {
    return new FriendListPage(parentView,
        R.layout.main_friend_list_view);
  }

  public FriendListPage(FriendMenuViewContainer parentView, int layout) {
    super(parentView, layout);
  }

  @Override
  public View inflateView() {
    super.inflateView();
    // initViews must run first, because bindListeners sets listeners on the views that initViews
    // finds.
    initViews();
    bindListeners();
    return rootView;
  }

  private void initViews() {
    friendListView = (ListView) rootView.findViewById(R.id.lv_friend_list);

    // The adapter wraps the manager's map directly, so a refresh only needs notifyDataSetChanged
    // rather than a new adapter.
    adapter = new FriendListAdapter(SdkCore.getInstance().getSocialContext().getFriendListManager().getFriendMap(), this);
    friendListView.setAdapter(adapter);

    SdkCore.getInstance().getSocialContext().getFriendListManager().addListener("FriendListView", this);
    searchLayout = rootView.findViewById(R.id.search_layout);

    addFriendLayout = rootView.findViewById(R.id.add_friend_layout);

  }


  private void bindListeners() {
    friendListView.setOnItemClickListener(new FriendListItemClickListener(this));

    searchLayout.setOnClickListener(new FriendListSearchClickListener(this));
    addFriendLayout.setOnClickListener(new FriendListAddClickListener(this));

    LobbyManager.addLobbyCallback(this);

  }


  private void refreshFriendList() {
    // Goes through ThreadUtil.runOnUiThread so the adapter is notified on the UI thread, whichever
    // thread the lobby or manager callback came from.
    ThreadUtil.runOnUiThread(new FriendListRefreshTask(this));
  }

  @Override
  public void showView() {
    super.showView();

    resetToDefault();

    // After resetting, the list jumps back to its first row each time it is shown.
    friendListView.setSelectionAfterHeaderView();
  }

  @Override
  public void onResume() {
    super.onResume();
    resetToDefault();
    refreshFriendList();
  }

  @Override
  public void onRefresh() {
    refreshFriendList();
  }

  @Override
  public void onLobbyEnter(int lobbyId) {
    refreshFriendList();
  }

  @Override
  public void onLobbyLost() {

  }

  @Override
  public void onLobbyReconnect() {

  }

  @Override
  public void onOfflineLobbyEnter(int lobbyId) {
    refreshFriendList();
  }

  @Override
  public void onLobbyExit() {
    refreshFriendList();
  }

  @Override
  public void onDestroy() {
    // Undoes both registrations made during inflation: the lobby callback and the manager listener
    // stored under "FriendListView".
    LobbyManager.removeLobbyCallback(this);
    SdkCore.getInstance().getSocialContext().getFriendListManager().removeListener("FriendListView");
    super.onDestroy();
  }
}
