/*
 * ListView adapter over a string-keyed HashList of FriendContact, building rows from
 * friend_list_item. Each row's FriendListHolder is stored as the view's tag and rebound on every
 * getView call. The holder registers a state listener on its contact, scoped to owner, so the
 * row's contents are written by those contact callbacks rather than by getView itself.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;

public class FriendListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private HashList<String, FriendContact> items;
    BaseFriendView owner;
    /**
     * Read by AddFriendClickListener: mode 2 disables head taps, and 1 is the default.
     */
    int mode = 1;
  
    public FriendListAdapter(HashList<String, FriendContact> list, BaseFriendView owner) {
        this.items = list;
        this.owner = owner;
        inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
        StackLog.log("mList.size()= " + this.items.size());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.getByPosition(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FriendListHolder holder;
        if (null == view) {
            view = inflater.inflate(R.layout.friend_list_item, null);
            holder = new FriendListHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (FriendListHolder) view.getTag();
        }
        holder.bind(items.getByPosition(position));
        return view;
    }


}
