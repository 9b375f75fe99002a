/*
 * Fills tab 4 from the social context's records. refreshList clears players, refills it from
 * getRecords().getAchievements() keyed by each contact's key, then tells the adapter to redraw.
 * showView sends RecentPlayProtocol's request before refreshing, and onResume only refreshes.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.adapter.FriendListAdapter;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.protocol.RecentPlayProtocol;

/**
 * Tab 4: the players met recently in game rooms. Each showing asks the server for the list again
 * (RecentPlayProtocol) and shows the list known so far.
 */
public class RecentlyFriendView extends BaseFriendMainView {
  /**
   * Only refreshList fills this list. The adapter reads this same instance, so clearing and
   * refilling it in place is what the list shows.
   */
  private final HashList<String, FriendContact> players = new HashList<String, FriendContact>();
  private ListView listView;
  private FriendListAdapter adapter;

  public static RecentlyFriendView create(FriendMenuViewContainer parentView) {
    return new RecentlyFriendView(parentView, R.layout.sdk_friend_recent_play_view);
  }

  public RecentlyFriendView(FriendMenuViewContainer parentView, int layout) {
    super(parentView, layout);
  }

  @Override
  public View inflateView() {
    super.inflateView();
    listView = (ListView) rootView.findViewById(R.id.lv_recent);
    listView.setEmptyView(rootView.findViewById(R.id.tv_empty));
    adapter = new FriendListAdapter(players, this);
    listView.setAdapter(adapter);
    return rootView;
  }

  @Override
  public void showView() {
    super.showView();
    // The answer is not waited for. The refresh right after shows the records as they stand now,
    // and a later refresh, such as on resume, shows newer ones.
    RecentPlayProtocol.requestRecentPlay(SdkCore.getInstance());
    refreshList();
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshList();
  }

  private void refreshList() {
    // Before inflateView there is no adapter to notify, so the records are not copied.
    if (adapter == null) {
      return;
    }
    players.clear();
    for (FriendContact contact : SdkCore.getInstance().getSocialContext().getRecords().getAchievements().values()) {
      players.put(contact.getKey(), contact);
    }
    adapter.notifyDataSetChanged();
  }
}
