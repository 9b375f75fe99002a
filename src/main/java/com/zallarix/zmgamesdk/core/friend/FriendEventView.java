package com.zallarix.zmgamesdk.core.friend;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.session.GameRoomListener;
import com.zallarix.zmgamesdk.core.session.PlayerStats;
import com.zallarix.zmgamesdk.lobby.LobbyManager;

/**
 * Tab 3: the chat of the game room the player is in. Outside a room it shows a hint.
 */
public class FriendEventView extends BaseFriendMainView implements GameRoomListener {
  private View emptyView;

  public static FriendEventView create(FriendMenuViewContainer parentView) {
    return new FriendEventView(parentView, R.layout.sdk_friend_room_view);
  }

  public FriendEventView(FriendMenuViewContainer parentView, int layout) {
    super(parentView, layout);
  }

  @Override
  public View inflateView() {
    super.inflateView();
    emptyView = rootView.findViewById(R.id.tv_empty);
    // Registering answers at once with level 0, which opens the room chat if there is a room.
    SdkCore.getInstance().getVoiceManager().addListener(this);
    return rootView;
  }

  /**
   * Levels: 0 registered, 1 room entered, 2 room left, 3 offline room entered.
   */
  @Override
  public void onRoomChanged(PlayerStats state) {
    if (rootView == null) {
      return;
    }
    boolean inRoom = SdkCore.getInstance().getVoiceManager().isOnlineGameRoom();
    if (state.getLevel() != 0 || !inRoom) {
      // A new room or no room: the old room chat goes.
      while (getTopSubView() != null) {
        closeSubView(getTopSubView());
      }
    }
    if (inRoom && getTopSubView() == null) {
      FriendViewNavigator.showChatByKey(this, BaseContact.buildKey(100, LobbyManager.getInstance().getCurrentLobbyId()));
    }
    emptyView.setVisibility(inRoom ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onDestroy() {
    SdkCore.getInstance().getVoiceManager().removeListener(this);
    super.onDestroy();
  }
}
