/*
 * Redraws a friend row whenever its FriendContact reports a change, writing into the holder's
 * views. When presence is unknown, only the add button is shown. When presence is known, the add
 * button is hidden and the invite button, status label and game icon are set from lobby state,
 * RoomJoinCache and GameCache. The holder registers this listener on bind, and this is where those
 * views get their content.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.net.Uri;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.FriendStatusBinder;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.RoundedCornerTransformation;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.UriHolder;
import com.zallarix.zmgamesdk.core.session.GameCache;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.cache.RoomJoinCache;

class FriendStateListener implements ContactCallback {
    final FriendListAdapter adapter;
    final FriendListHolder holder;

    FriendStateListener(FriendListHolder holder, FriendListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(String key, BaseContact baseContact) {
        final FriendContact friend = (FriendContact) baseContact;
        holder.nameText.setText(friend.getDisplayName());
        // The head is greyed only when the state is known and the friend is offline; an unknown
        // state keeps the head in colour.
        boolean isGray = !friend.isOnline() && friend.isStateKnown();
        holder.headLayout.bind(baseContact, isGray);
        if (!friend.isStateKnown()) {
            holder.labelText.setVisibility(View.GONE);
            holder.playingIcon.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.inviteButton.setVisibility(View.GONE);
        } else {
            LobbyManager manager = LobbyManager.getInstance();
            holder.addButton.setVisibility(View.GONE);
            // Example: if you created the current lobby, a friend who is in a game and not yet a
            // lobby member gets an invite button; if any of these checks fails, the button is
            // gone.
            boolean show = manager.isInLobby()
                && manager.isRoomCreator(manager.getCurrentLobbyId())
                && holder.friend.isInGame()
                && !manager.isMember(holder.friend.getIntKey());
            holder.inviteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            // Once an invite has been requested for this friend, the button stays visible but is
            // disabled and reads as already invited.
            boolean disabled = RoomJoinCache.isRequested(friend.getIntKey());
            holder.inviteButton.setEnabled(!disabled);
            holder.inviteButton.setText(disabled ? R.string.zm_sdk_been_invited
                : R.string.invite);
            FriendStatusBinder.setStatusText(holder.labelText, friend);

            // The game icon comes from GameCache, keyed by the platform flag as a string. With no
            // cached entry, a null URI is loaded and the icon is still made visible.
            if (friend.isPlatform()) {
                final UriHolder hold = GameCache.getInstance().getGame(
                    String.valueOf(friend.getPlatformFlag()));
                Uri uri = null;
                if (null != hold) {
                    uri = hold.getUri();
                }
                final com.bumptech.glide.l requestManager = com.bumptech.glide.l.wrap(ImageLoader
                    .getRequestManager());
                if (null != requestManager) {
                    requestManager
                        .a(uri)
                        .b()
                        .a(
                            new RoundedCornerTransformation(ZMGameSDK
                                .defaultSDK().getActivity(), 10))
                        .a(holder.playingIcon);
                }
                holder.playingIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the row, unlike the GONE used when the state
                // is unknown.
                holder.playingIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

}
