/*
 * Keeps a list of the chat session manager's unread conversations current. inflateView builds the
 * adapter over getUnreadObjects and registers the view as an observer under a fixed key.
 * onDataChanged and onResume redraw the list, and onDestroy removes the observer under that same
 * key. Row clicks go to RecentItemClickListener, which reads rows back through the adapter.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.adapter.RecentlyListAdapter;
import com.zallarix.zmgamesdk.core.session.DataChangeListener;

/**
 * Tab 1: recent conversations. A row opens its chat; the friend-request entry opens the request
 * list.
 */
public class RecentFriendListView extends BaseFriendMainView implements DataChangeListener {
  private ListView listView;
  RecentlyListAdapter adapter;

  public static RecentFriendListView create(FriendMenuViewContainer parentView) {
    return new RecentFriendListView(parentView, R.layout.sdk_friend_recent_view);
  }

  public RecentFriendListView(FriendMenuViewContainer parentView, int layout) {
    super(parentView, layout);
  }

  @Override
  public View inflateView() {
    super.inflateView();
    listView = (ListView) rootView.findViewById(R.id.lv_recent);
    listView.setEmptyView(rootView.findViewById(R.id.tv_empty));
    // The adapter is built only here, so it stays null until the view is inflated.
    adapter = new RecentlyListAdapter(SdkCore.getInstance().getChatSessionManager().getUnreadObjects(), this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new RecentItemClickListener(this));
    // The key must match the one in onDestroy.
    SdkCore.getInstance().getChatSessionManager().addObserver("RecentFriendListView", this);
    return rootView;
  }

  @Override
  public void onDataChanged() {
    // No null check is needed here: inflateView registers the observer only after the adapter
    // exists.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume can run before inflateView has built the adapter.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroy() {
    // Unregistering stops the manager from calling onDataChanged on a destroyed view.
    SdkCore.getInstance().getChatSessionManager().removeObserver("RecentFriendListView");
    super.onDestroy();
  }
}
