/*
 * Holds one friend row's views and ties them to a single FriendContact. The constructor wires
 * invite, add and head-tap listeners, and each of them reads the friend field at click time. bind
 * moves this holder's FriendStateListener registration from the previous contact to the new one,
 * under a per-holder key scoped to the adapter's owner.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.model.ContactCallback;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.widget.HeadLayout;

class FriendListHolder {
    final FriendListAdapter adapter;
    private View rowView;
    TextView nameText;
    HeadLayout headLayout;
    TextView labelText;
    TextView inviteButton;
    TextView addButton;
    ImageView playingIcon;
    FriendContact friend;
    private ContactCallback friendListener;
    private String listenerKey;

    public FriendListHolder(FriendListAdapter adapter, View view) {
        this.adapter = adapter;
        this.inviteButton = null;
        nameText = (TextView) view.findViewById(R.id.tv_name);
        headLayout = (HeadLayout) view.findViewById(R.id.hl_head);
        labelText = (TextView) view.findViewById(R.id.tv_label);
        inviteButton = (TextView) view.findViewById(R.id.tv_invite);
        addButton = (TextView) view.findViewById(R.id.tv_add);
        playingIcon = (ImageView) view.findViewById(R.id.iv_playing_game);
        rowView = view.findViewById(R.id.rl_friend_list_item);

        inviteButton.setOnClickListener(new InviteClickListener(this, adapter));
        addButton.setOnClickListener(new ChatClickListener(this, adapter));
        headLayout.setOnClickListener(new AddFriendClickListener(this, adapter));

        friendListener =  new FriendStateListener(this, adapter);
        // The class name plus the identity hash gives each holder its own registration key,
        // instead of one key shared by all rows.
        listenerKey = getClass().getName() + hashCode();
    }

    public void bind(FriendContact friend) {
        // Unregistering first matters because views are recycled. Without it, the old contact's
        // changes would keep rewriting a row that now shows someone else.
        if (null != this.friend) {
            this.friend.unregisterWith(listenerKey, adapter.owner);
        }
        this.friend = friend;
        if (null != this.friend) {
            this.friend.registerWith(listenerKey, adapter.owner, friendListener);
        }
    }

}
