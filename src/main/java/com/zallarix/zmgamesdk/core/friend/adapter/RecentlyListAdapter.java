/*
 * ListView adapter over a string-keyed HashList of ConversationItem, rendered with
 * recently_list_item. getView reuses the RecentlyListHolder stored as the view tag and rebinds it.
 * The holder registers conversation and contact listeners scoped to host, and those listeners fill
 * the row's views.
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
import com.zallarix.zmgamesdk.core.model.ConversationItem;

/**
 * 最近联系人 列表适配器
 */
public class RecentlyListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Passed as the owner argument of every register and unregister call the row holders make.
     */
    BaseFriendView host;
    private HashList<String, ConversationItem> items;

    public RecentlyListAdapter(HashList<String, ConversationItem> list, BaseFriendView hoster) {
        host = hoster;
        this.items = list;

        inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
        StackLog.log("mList.size()= " + this.items.size());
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
        RecentlyListHolder holder;
        if (null == view) {
            view = inflater.inflate(R.layout.recently_list_item, null);
            holder = new RecentlyListHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (RecentlyListHolder) view.getTag();
        }
        holder.bind(items.getByPosition(position));
        return view;
    }
}
