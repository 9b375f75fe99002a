/*
 * inflateView builds the whole screen once. It sets the title, wires ChatMsgPresenter and
 * ChatMsgAdapter to each other and to the list, and attaches the scroll listener and the ChatBar,
 * then calls loadLatest. onShow, onHide and onDestroy forward the sub view's lifecycle to the
 * presenter, which also reports unread counts back through onUnreadCountChanged.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgAdapter;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgPresenter;
import com.zallarix.zmgamesdk.core.chatMsg.UnreadCountListener;
import com.zallarix.zmgamesdk.core.friend.bar.ChatBar;
import com.zallarix.zmgamesdk.widget.loadmore.LoadMoreListViewContainer;

/**
 * The chat with one contact or room ("type&id" key): the messages, newest on top and older ones
 * loaded when the list is scrolled to its end, and the input bar.
 */
public class FriendChatView extends BaseFriendSubView implements UnreadCountListener {
  private final String hashKey;
  /**
   * Package-private because ChatScrollListener calls presenter.loadMore with loadMoreContainer.
   */
  ChatMsgPresenter presenter;
  LoadMoreListViewContainer loadMoreContainer;
  private ChatBar chatBar;
  private TextView unreadText;

  public static FriendChatView create(BaseFriendMainView parentView, String hashKey) {
    return new FriendChatView(parentView, R.layout.sdk_friend_chat_view, hashKey);
  }

  public FriendChatView(BaseFriendMainView parentView, int layout, String hashKey) {
    super(parentView, layout);
    this.hashKey = hashKey;
  }

  @Override
  public View inflateView() {
    super.inflateView();
    TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
    // The title is read once here. A later change of the contact's name does not reach this view.
    titleText.setText(SdkCore.getInstance().getSocialContext().getContact(hashKey).getDisplayName());
    unreadText = (TextView) rootView.findViewById(R.id.tv_unread);
    rootView.findViewById(R.id.iv_back).setOnClickListener(new ChatBackClickListener(this));

    // The presenter and the adapter refer to each other, so setAdapter follows creating both.
    presenter = new ChatMsgPresenter(hashKey, this);
    ChatMsgAdapter adapter = new ChatMsgAdapter(presenter, this);
    presenter.setAdapter(adapter);
    ListView listView = (ListView) rootView.findViewById(R.id.lv_chat);
    listView.setAdapter(adapter);
    loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_container);
    listView.setOnScrollListener(new ChatScrollListener(this));

    chatBar = new ChatBar(rootView);
    chatBar.setMessageHandler(presenter);
    // Runs last, after the list, the load-more container and the chat bar are in place.
    presenter.loadLatest();
    return rootView;
  }

  @Override
  public void onShow() {
    super.onShow();
    presenter.resume();
  }

  @Override
  public void onHide() {
    // Closes the keyboard and stops the presenter before super makes the view GONE.
    chatBar.hideKeyboard();
    presenter.onStop();
    super.onHide();
  }

  @Override
  public void onDestroy() {
    // The presenter is torn down first; super then drops the listeners and detaches the view.
    presenter.destroy();
    super.onDestroy();
  }

  /**
   * Shows how many messages of other chats are unread.
   */
  @Override
  public void onUnreadCountChanged(int totalUnread) {
    // Zero or any negative count hides the badge.
    if (totalUnread > 0) {
      unreadText.setText(String.valueOf(totalUnread));
      unreadText.setVisibility(View.VISIBLE);
    } else {
      unreadText.setVisibility(View.GONE);
    }
  }
}
