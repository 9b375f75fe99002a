/*
 * Redraws a recent-conversation row when its contact changes, and always sets the name. The lobby
 * entry gets a badge from the chat session manager and returns early. Other contacts are treated
 * as FriendContact and get a presence label, an optional game icon from GameCache, and a head
 * greyed when offline.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.net.Uri;
import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.RoundedCornerTransformation;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.UriHolder;
import com.zallarix.zmgamesdk.core.session.AddFriendManager;
import com.zallarix.zmgamesdk.core.session.GameCache;

class RecentlyStateListener implements ContactCallback {
    final RecentlyListAdapter adapter;
    final RecentlyListHolder holder;

    RecentlyStateListener(RecentlyListHolder holder, RecentlyListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(String key, BaseContact baseContact) {
        holder.nameText.setText(baseContact.getDisplayName());
        // The lobby row returns before the FriendContact cast. Its badge uses the friend-request
        // entry's unread count, and its head is never greyed.
        if (AddFriendManager.LOBBY_KEY.equals(baseContact.getKey())) {
            holder.playingIcon.setVisibility(View.INVISIBLE);
            holder.onlineText.setVisibility(View.INVISIBLE);
            // The count comes from the chat session manager's unread objects under LOBBY_KEY, not
            // from this contact.
            int count = SdkCore.getInstance().getChatSessionManager().getUnreadObjects()
                .get(AddFriendManager.LOBBY_KEY).getUnreadCount();
            holder.badge.setUnreadCount(count);
            holder.headLayout.bind(baseContact, false);
            return ;
        }
        
        FriendContact item = (FriendContact) baseContact;
        // showState writes the presence into onlineText, which is then shown only for friends who
        // are not online.
        FriendContact.showState(holder.onlineText, item.getPresence());
        holder.onlineText.setVisibility(item.isOnline() ? View.GONE : View.VISIBLE);
        // Same icon lookup as the friend list: the cache entry by platform flag string, a null URI
        // when absent, and the icon still made visible.
        if (item.isPlatform()) {
            final UriHolder hold = GameCache.getInstance().getGame(String.valueOf(item.getPlatformFlag()));
            Uri uri = null;
            if (null != hold) {
                uri = hold.getUri();
            }
            final com.bumptech.glide.l requestManager = com.bumptech.glide.l.wrap(ImageLoader.getRequestManager());
            if (null != requestManager) {
                requestManager
                    .a(uri)
                    .b()
                    .a(new RoundedCornerTransformation(ZMGameSDK.defaultSDK().getActivity(), 10))
                    .a(holder.playingIcon);
            }
            holder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playingIcon.setVisibility(View.INVISIBLE);
        }

        // Unlike the friend list, which greys the head only when presence is known, this greys any
        // friend who is not online.
        holder.headLayout.bind(baseContact, !item.isOnline());
    }

}
