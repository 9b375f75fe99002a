/*
 * Binds a received text row and offers its text view to the shared selectable list while the
 * message is selected.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;

import java.util.LinkedList;

public class ReceiveTextViewHolder extends RecMsgViewHolder {

    public static final int LAYOUT = R.layout.msg_rec_item;

    private TextView mTxtChat;


    public ReceiveTextViewHolder(View rootView, BaseFriendView view) {
        super(rootView,view);
        mTxtChat = (TextView) itemView.findViewById(R.id.chat_rec);
    }

    @Override
    public void bind(ChatMsg msg) {
        super.bind(msg);
        mTxtChat.setText(msg.getText());
        // The link movement method makes link spans in the text respond to taps.
        mTxtChat.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void addSelectableViews(LinkedList<View> tvs) {
        super.addSelectableViews(tvs);
        // The base additions run first; only a selected, bound message adds the text view.
        if (this.msg != null && this.msg.isSelected()) {
            tvs.add(mTxtChat);
        }
    }

    @Override
    public void removeSelectableViews(LinkedList<View> tvs) {
        super.removeSelectableViews(tvs);
        // Removal is unconditional, so it also clears a view added while a previous message was
        // bound.
        tvs.remove(mTxtChat);
    }

}
