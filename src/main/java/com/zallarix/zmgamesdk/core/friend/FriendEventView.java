/*
 * inflateView wraps members in a FriendListAdapter and registers with the voice manager as a room
 * listener. showView, onResume and every onRoomChanged rebuild members from the cached room of the
 * current lobby and redraw the list. onDestroy unregisters before the base class tears the tab
 * down.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.adapter.FriendListAdapter;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.session.GameRoomListener;
import com.zallarix.zmgamesdk.core.session.PlayerStats;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;

/**
 * Tab 3: the other players of the game room the player is in, as contacts (their names and heads
 * come in through GameRoomManager.updateRoomFriend). Outside a room the list is empty.
 */
public class FriendEventView extends BaseFriendMainView implements GameRoomListener {
  /**
   * Keyed by contact key, so each player appears at most once.
   */
  private final HashList<String, FriendContact> members = new HashList<String, FriendContact>();
  private FriendListAdapter adapter;

  public static FriendEventView create(FriendMenuViewContainer parentView) {
    return new FriendEventView(parentView, R.layout.sdk_friend_room_view);
  }

  public FriendEventView(FriendMenuViewContainer parentView, int layout) {
    super(parentView, layout);
  }

  @Override
  public View inflateView() {
    super.inflateView();
    ListView listView = (ListView) rootView.findViewById(R.id.lv_room_member);
    listView.setEmptyView(rootView.findViewById(R.id.tv_empty));
    adapter = new FriendListAdapter(members, this);
    listView.setAdapter(adapter);
    // Registering answers at once with level 0, which fills the list.
    SdkCore.getInstance().getVoiceManager().addListener(this);
    return rootView;
  }

  @Override
  public void showView() {
    super.showView();
    refreshMembers();
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshMembers();
  }

  /**
   * Levels: 0 registered, 1 room entered, 2 room left, 3 offline room entered.
   */
  @Override
  public void onRoomChanged(PlayerStats state) {
    refreshMembers();
  }

  private void refreshMembers() {
    // Before the first inflate there is no adapter, so nothing is rebuilt. showView inflates in
    // super first, which makes the adapter exist by then.
    if (adapter == null) {
      return;
    }
    // Cleared on every refresh, so players who left the room drop out.
    members.clear();
    LobbyManager lobby = LobbyManager.getInstance();
    // Being in a lobby whose room is not in GameRoomCache also leaves the list empty.
    GameRoom room = lobby.isInLobby() ? GameRoomCache.getRoom(lobby.getCurrentLobbyId()) : null;
    if (room != null) {
      int selfId = SdkCore.getInstance().getUserInfo().zmId;
      for (Integer uid : room.getMemberData().keySet()) {
        // uid is unboxed, so the ids are compared by value, not by reference.
        if (uid != selfId) {
          FriendContact contact = SdkCore.getInstance().getSocialContext().getFriend(uid);
          members.put(contact.getKey(), contact);
        }
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    // Unregistered before super.onDestroy removes the view, so no room change reaches a destroyed
    // tab.
    SdkCore.getInstance().getVoiceManager().removeListener(this);
    super.onDestroy();
  }
}
