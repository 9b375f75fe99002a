/*
 * List adapter that renders ChatMsgList rows through MessageViewHolder and reuses recycled row
 * views. It also keeps a pool of content views whose message has animated parsed data. Each tick()
 * invalidates those views so they redraw. getView takes a recycled view out of the pool before
 * rebinding and puts it back only if the new message is animated.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgList;
import com.zallarix.zmgamesdk.core.chatMsg.misc.Tickable;

import java.util.LinkedList;

/**
 * 聊天消息的适配器
 */
public class MessageAdapter extends BaseAdapter implements Tickable {

    private LayoutInflater inflater;
    private ChatMsgList messages;
    /**
     * Holds only the content views currently showing animated messages; getView keeps it in sync.
     */
    private LinkedList<View> viewPool;

    public void setMessages(ChatMsgList messages) {
        this.messages = messages;
    }

    public MessageAdapter() {
        inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
        viewPool = new LinkedList<>();
    }

    @Override
    public int getCount() {
        // setMessages may not have run yet, so a null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.getByPosition(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.room_chat_item, null);
            viewHolder = new MessageViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
            // The recycled view leaves the pool first; otherwise a view reused for a static
            // message would keep being invalidated.
            viewHolder.detachView(viewPool);
        }
        viewHolder.bind(messages.getByPosition(position));
        viewHolder.attachViewIfVisible(viewPool);
        return convertView;
    }

    @Override
    public void tick() {
        // Null entries are skipped; every other pooled view is invalidated on each tick.
        for (int i = 0; i < viewPool.size(); i++) {
            View view = viewPool.get(i);
            if (view != null) {
                view.invalidate();
            }
        }

    }

}
