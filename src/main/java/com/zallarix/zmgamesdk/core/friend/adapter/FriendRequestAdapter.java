/*
 * ListView adapter for pending friend requests, held in an integer-keyed HashList of ApplyRecord
 * and rendered with friend_add_request_item. Rows are recycled through the view tag, which holds a
 * FriendRequestHolder. The listener passed to the constructor is what the rows' accept and reject
 * buttons call.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;

public class FriendRequestAdapter extends BaseAdapter {
  
    private LayoutInflater inflater;
    private HashList<Integer, ApplyRecord> items;

    /**
     * May be null; the accept and reject click listeners check for this and then do nothing.
     */
    FriendRequestListener listener = null;

    public FriendRequestAdapter(HashList<Integer, ApplyRecord> list, FriendRequestListener listener) {
        super();
        this.items = list;
        this.listener = listener;
        inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.getByPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FriendRequestHolder holder;
        if (null == view) {
            view = inflater.inflate(R.layout.friend_add_request_item, null);
            holder = new FriendRequestHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (FriendRequestHolder) view.getTag();
        }
        // bind fills the row directly from the record, so a recycled row shows the new request
        // without waiting for any callback.
        final ApplyRecord obj = items.getByPosition(position);
        holder.bind(obj);
        return view;
    }

}
