/*
 * Filters the user's friends locally as the search text changes and shows the matches in a load
 * view. onTextChanged scans the friend list manager's map and passes the matches to showResults.
 * showResults copies them into the list the adapter reads, then redraws. Lobby enter, offline
 * enter and exit only redraw, and onDestroy removes the lobby callback.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.adapter.FriendListAdapter;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.ByteLengthFilters;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.widget.SearchBuilder;
import com.zallarix.zmgamesdk.core.widget.SearchViewHolder;
import com.zallarix.zmgamesdk.core.widget.TextChangeListener;
import com.zallarix.zmgamesdk.core.widget.pulllistview.DefaultLoadView;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

public class FriendSearchPage extends BaseFriendSubView implements
    TextChangeListener, ILobbyCallback {

  SearchViewHolder searchBar = null;
  private DefaultLoadView loadView = null;
  /**
   * The adapter made in inflateView holds this same final list. Only its contents change, so each
   * updateState shows the latest results.
   */
  private final HashList<String, FriendContact> searchResults = new HashList<String, FriendContact>();

  public static FriendSearchPage create(BaseFriendMainView parentView) {
    return new FriendSearchPage(parentView,
        R.layout.layout_friend_search);
  }

  public FriendSearchPage(BaseFriendMainView parentView, int layout) {
    super(parentView, layout);
  }

  @Override
  public View inflateView() {
    super.inflateView();

    searchBar = new SearchBuilder(rootView.findViewById(R.id.rl_search_head))
        .setSearchVisible(false).setHint(R.string.zm_sdk_input_name_or_id_to_find_friend)
        .setFilters(ByteLengthFilters.createLengthFilters(14))
        .setTextChangeListener(this)
        .setBackClickListener(new SearchBackClickListener(this))
        .setClearClickListener(new SearchClearClickListener(this)).build();

    FriendListAdapter adapter = new FriendListAdapter(searchResults, this);

    loadView = (DefaultLoadView) rootView.findViewById(R.id.default_load_view);
    loadView.getPreparer().setAdapter(adapter)
        .setEmptyText(R.string.zm_sdk_no_friend_found).setRefreshable(false).build();
    loadView.getPreparer().setOnItemClick(new FriendItemClickListener(this, adapter));
    LobbyManager.addLobbyCallback(this);
    // Posted to the root view, so the refresh task runs on the UI thread after inflateView has
    // returned.
    rootView.post(new FriendRefreshTask(this));
    return rootView;
  }

  @Override
  public void onTextChanged(String key) {
    if (TextUtils.isEmpty(key)) {
      searchBar.setClearVisible(false);
    } else {
      searchBar.setClearVisible(true);
    }

    // A key made only of whitespace still shows the clear button but empties the results.
    if (TextUtils.isEmpty(key) || key.trim().length() == 0) {
      showResults(null);
      return;
    }
    // A key equal to the user's own id empties the results and shows a toast instead of searching.
    if (key.equals(String.valueOf(SdkCore.getInstance().getUserInfo().zmId))) {
      showResults(null);
      ToastUtil.showToast(R.string.zm_sdk_cannot_search_self);
      return;
    }

    // The pattern also matches an empty string, but empty keys have already returned above.
    boolean isNumber = key.matches("^[0-9]*$");
    HashList<String, FriendContact> friends = SdkCore.getInstance().getSocialContext().getFriendListManager().getFriendMap();
    HashList<String, FriendContact> rr = new HashList<String, FriendContact>();
    // The else-if chain adds each contact at most once, keyed by getKey. Unique id, account name
    // and account id match by substring, and the target matches only exactly, and only for a
    // digit-only key. For example, key "12" matches an account id "A123" but matches a target only
    // if the target is "12".
    for (int i = 0; i < friends.size(); i++) {
      FriendContact contact = friends.getByPosition(i);
      if (contact.getUniqueId().contains(key)) {
        rr.put(contact.getKey(), contact);
      } else if (contact.getAccountName().contains(key)) {
        rr.put(contact.getKey(), contact);
      } else if (contact.getAccountId().contains(key)) {
        rr.put(contact.getKey(), contact);
      } else if (isNumber && key.equals(contact.getTarget())) {
        rr.put(contact.getKey(), contact);
      }
    }
    showResults(rr);
  }

  private void showResults(HashList<String, FriendContact> rr) {
    // Clearing and refilling happen under the list's lock; a null or empty input leaves it empty,
    // and the empty text then shows.
    synchronized (searchResults) {
      searchResults.clear();

      if (!ArrayUtils.isEmpty(rr)) {
        for (int i = 0; i < rr.size(); i++) {
          FriendContact contact = rr.getByPosition(i);
          searchResults.put(contact.getKey(), contact);
        }
      }
    }
    loadView.updateState();
  }

  @Override
  public void onLobbyEnter(int lobbyId) {
    if (loadView != null) {
      loadView.updateState();
    }
  }

  @Override
  public void onLobbyLost() {

  }

  @Override
  public void onLobbyReconnect() {

  }

  @Override
  public void onOfflineLobbyEnter(int lobbyId) {
    if (loadView != null) {
      loadView.updateState();
    }
  }

  @Override
  public void onLobbyExit() {
    if (loadView != null) {
      loadView.updateState();
    }
  }

  @Override
  public void onDestroy() {
    LobbyManager.removeLobbyCallback(this);
    super.onDestroy();
  }
}
