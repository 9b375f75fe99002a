/*
 * Shows a system message's text in a single view; the row has no selectable views and never reads
 * the item listener.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;

import java.util.LinkedList;

public class SystemMsgViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.sys_msg_item;

    private View itemView;
    private TextView contentView;

    public SystemMsgViewHolder(View view) {
        this.itemView = view;
        this.contentView = (TextView) this.itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bind(ChatMsg msg) {
        // bind neither calls super nor stores the message, so the inherited msg field stays unset
        // for this row.
        contentView.setText(msg.getText());
    }

    @Override
    public void addSelectableViews(LinkedList<View> tvs) {

    }

    @Override
    public void removeSelectableViews(LinkedList<View> tvs) {

    }
}
