/*
 * Base for chat row holders. Each holder keeps its bound message and an optional item listener,
 * binds a ChatMsg, and adds or removes its selectable views in a shared list. layoutForType maps a
 * row type number to a layout id.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;

import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;

import java.util.LinkedList;

public abstract class BaseViewHolder {

    /**
     * The order here differs from layoutForType's numbering: index 1 is the received text layout,
     * while type 1 maps to the sent text layout.
     */
    public static final int[] VIEW_TYPES = new int[]
            {SystemMsgViewHolder.LAYOUT,
                    ReceiveTextViewHolder.LAYOUT,
                    SendTextViewHolder.LAYOUT,
                    AudioReceiveViewHolder.LAYOUT,
                    AudioSendViewHolder.LAYOUT,
                    InviteRecViewHolder.layoutId,
                    InviteSendViewHolder.layoutId,
                    PublicArticleViewHolder.LAYOUT
            };

    protected int viewType = -1;
    protected ChatMsg msg;
    /**
     * Null until setListener is called; the click listeners check it and do nothing without it.
     */
    protected ChatItemListener listener;

    /**
     * Types 0 to 7 map to a layout; any other value returns 0.
     */
    public static int layoutForType(int type) {
        int layoutId = 0;
        switch (type) {
            case 0:
                layoutId = SystemMsgViewHolder.LAYOUT;
                break;
            case 1:
                layoutId = SendTextViewHolder.LAYOUT;
                break;
            case 2:
                layoutId = ReceiveTextViewHolder.LAYOUT;
                break;
            case 3:
                layoutId = AudioSendViewHolder.LAYOUT;
                break;
            case 4:
                layoutId = AudioReceiveViewHolder.LAYOUT;
                break;
            case 5:
                layoutId = InviteSendViewHolder.layoutId;
                break;
            case 6:
                layoutId = InviteRecViewHolder.layoutId;
                break;
            case 7:
                layoutId = PublicArticleViewHolder.LAYOUT;
                break;
        }
        return layoutId;
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    public abstract void bind(ChatMsg msg);

    public abstract void addSelectableViews(LinkedList<View> tvs);

    public abstract void removeSelectableViews(LinkedList<View> tvs);

}
