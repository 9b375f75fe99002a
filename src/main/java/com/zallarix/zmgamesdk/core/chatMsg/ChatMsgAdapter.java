/*
 * Feeds a list view from the presenter's ChatMsgList. It picks a layout and view holder for each
 * message's view type and reuses rows through the holder stored in each view's tag. Holders report
 * their selectable views into one shared list, and each tick call invalidates every one of those
 * views so they redraw.
 */
package com.zallarix.zmgamesdk.core.chatMsg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.chatMsg.holder.BaseViewHolder;
import com.zallarix.zmgamesdk.core.chatMsg.holder.ChatViewHolderFactory;
import com.zallarix.zmgamesdk.core.chatMsg.misc.Tickable;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;

import java.util.LinkedList;

public class ChatMsgAdapter extends BaseAdapter implements Tickable {

    private ChatMsgPresenter presenter;
    private BaseFriendView friendView;
    private ChatMsgList messages;
    private LayoutInflater inflater;
    private LinkedList<View> views;

    public ChatMsgAdapter(ChatMsgPresenter presenter, BaseFriendView friendView) {
        this.presenter = presenter;
        this.friendView = friendView;
        // The adapter keeps the presenter's list object itself, so later changes to that list show
        // up here.
        this.messages = presenter.getMessages();
        this.inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
        this.views = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return (null == messages) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.getByPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The message's view type must be below getViewTypeCount, as BaseAdapter requires.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMsg data = (ChatMsg) getItem(position);
        return data.getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return BaseViewHolder.VIEW_TYPES.length;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        ChatMsg data = (ChatMsg) getItem(position);
        BaseViewHolder holder = null;
        if (view == null) {
            int res = BaseViewHolder.layoutForType(type);
            view = inflater.inflate(res, viewGroup, false);
            holder = ChatViewHolderFactory.createViewHolder(type, view, friendView);
            view.setTag(holder);
            // Clears the no-draw flag so the row's own drawing runs when tick invalidates it.
            view.setWillNotDraw(false);
        } else {
            holder = (BaseViewHolder) view.getTag();
            // A reused row's holder is asked to take its views out of the shared list before it is
            // rebound; they are added back after bind.
            holder.removeSelectableViews(views);
        }

        holder.bind(data);
        // The presenter is set as listener on every bind, for new and reused rows alike.
        holder.setListener(presenter);

        holder.addSelectableViews(views);

        return view;
    }

    @Override
    public void tick() {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view != null)
                view.invalidate();
        }
    }
}
