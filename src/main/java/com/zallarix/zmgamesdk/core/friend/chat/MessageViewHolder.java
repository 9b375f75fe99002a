/*
 * Binds one chat message to a row's TextView as a colored "[name]:" prefix followed by the message
 * text. On bind it moves its contact registration to the message's sender, so a name change
 * re-renders the row through MessageUpdateListener. It also requests friend details for unmarked
 * senders of received messages and picks the name color by message direction.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;
import com.zallarix.zmgamesdk.core.protocol.FriendDetailProtocol;

import java.util.LinkedList;

class MessageViewHolder {

    private BaseContact dataSource;
    private ContactCallback dataListener;
    private TextView contentView;
    public ForegroundColorSpan nameSpan;
    /**
     * Only MessageUpdateListener sets this; bind renders whatever name it holds at that moment.
     */
    public String senderName;
    ChatMsg message;
    final MessageAdapter adapter;

    public MessageViewHolder(MessageAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        contentView = (TextView) view.findViewById(R.id.tv_chat_content);
        dataListener = new MessageUpdateListener(this, adapter);
    }


    final void renderContent(String sendUser, SpannableString sendMsg) {
        SpannableStringBuilder str = new SpannableStringBuilder("[" + sendUser + "]:");
        // The span covers the brackets and the name but not the colon: for "abc" the prefix is
        // "[abc]:", and the span runs from 0 to 5, covering "[abc]".
        str.setSpan(nameSpan, 0, sendUser.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.append(sendMsg);
        try {
            contentView.setText(str);
        } catch (NullPointerException e) {
            try {
                contentView.setText("[" + sendUser + "]:" + sendMsg);
            } catch (Exception e1) {
            }
        }
    }

    public void bind(ChatMsg message) {
        this.message = message;
        if (dataSource != null) {
            // Unregisters under the same class-name-plus-hashCode key used below, so the previous
            // sender stops updating this row.
            dataSource.unregister(this.getClass().getName() + hashCode());
        }
        dataSource = SdkCore.getInstance().getSocialContext().getContact(message.getSenderKey());
        dataSource.register(this.getClass().getName() + hashCode(), dataListener);
        // A received message from an unmarked contact triggers a detail request; getSendId must
        // parse as an int, or Integer.parseInt throws NumberFormatException.
        if (!message.isSend() && !dataSource.isMarked()) {
            int friendId = Integer.parseInt(message.getSendId());
            FriendDetailProtocol.requestFriendDetail(friendId); // 发起查询,如果刚好这个人不在本地
        }
        if (message.isSend()) {
            nameSpan = new ForegroundColorSpan(contentView.getResources().getColor(R.color.sdk_float_chat_send_name)); // 自己
        } else {
            nameSpan = new ForegroundColorSpan(contentView.getResources().getColor(R.color.sdk_float_chat_rec_name)); // 别人
        }
        renderContent(senderName, message.getSpannable());
    }

    public void attachViewIfVisible(LinkedList<View> viewPool) {
        // Only rows with animated parsed data join the pool that tick() invalidates.
        if (message != null && message.getParsedData().isAnimated()
) {
            viewPool.add(contentView);
        }
    }

    public void detachView(LinkedList<View> viewPool) {
        // Removing a view that is not in the pool leaves the pool unchanged.
        viewPool.remove(contentView);
    }


}
