/*
 * Holds one recent-conversation row and keeps two registrations. RecentlyInfoListener is
 * registered on the ConversationItem, and RecentlyStateListener on the contact found in the social
 * context under the item's id. bind moves both registrations from the previous item to the new
 * one, so a recycled row reacts to the conversation it currently shows.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;
import com.zallarix.zmgamesdk.core.model.ConversationCallback;
import com.zallarix.zmgamesdk.core.model.ConversationItem;
import com.zallarix.zmgamesdk.core.widget.HeadLayout;
import com.zallarix.zmgamesdk.widget.UnreadBadge;

class RecentlyListHolder {
    final RecentlyListAdapter adapter;
    TextView nameText;
    HeadLayout headLayout;
    TextView onlineText;
    TextView lastContentText;
    UnreadBadge badge;
    ImageView playingIcon;
    private ContactCallback stateListener;
    private ConversationCallback infoListener;
    private String stateKey;
    private String listenerKey;
    
    private ConversationItem recent;
    private BaseContact friend;

    public RecentlyListHolder(RecentlyListAdapter adapter, View view) {
        this.adapter = adapter;
        nameText = (TextView) view.findViewById(R.id.tv_name);
        headLayout = (HeadLayout) view.findViewById(R.id.hl_head);
        onlineText = (TextView) view.findViewById(R.id.tv_online);
        lastContentText = (TextView) view.findViewById(R.id.tv_last_content);
        badge = new UnreadBadge(view);
        playingIcon = (ImageView) view.findViewById(R.id.iv_playing_game);

        stateListener = new RecentlyStateListener(this, adapter);
        infoListener = new RecentlyInfoListener(this, adapter);
        // Appending the info listener's hash makes this key differ from listenerKey, giving the
        // conversation registration and the contact registration separate keys per holder.
        stateKey = getClass().getName() + hashCode() + infoListener.hashCode();
        listenerKey = getClass().getName() + hashCode();
    }

    public void bind(ConversationItem item) {
        if (null != recent) {
            recent.unregisterWith(stateKey, this.adapter.host);
        }
        recent = item;
        if (null != recent) {
            recent.registerWith(stateKey, adapter.host, infoListener);
        }
        // The contact registration is dropped before the lookup, so a conversation with no
        // matching contact leaves no old state listener on the row.
        if (null != friend) {
            this.friend.unregisterWith(listenerKey, this.adapter.host);
        }
        if (null != item) {
            // The conversation id doubles as the contact key for this lookup.
            friend = SdkCore.getInstance().getSocialContext().getContact(item.getId());
            if (null != friend) {
                friend.registerWith(listenerKey, adapter.host, stateListener);
            }

        }
    }
    
}
