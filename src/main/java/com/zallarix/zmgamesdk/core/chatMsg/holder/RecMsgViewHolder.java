/*
 * Base holder for messages from other users. Its bind moves the holder's contact registration from
 * the previous sender to the current one, so loadCallback fills in name and avatar. It also
 * requests sender details for unmarked contacts and toggles the time and name rows. Subclasses
 * replace loadCallback in their constructors and call super.bind before they use messageLoader.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;
import com.zallarix.zmgamesdk.core.protocol.FriendDetailProtocol;

import java.util.LinkedList;

public class RecMsgViewHolder extends BaseViewHolder {

    /**
     * Sender contact of the bound message; null until the first bind.
     */
    protected BaseContact messageLoader;
    protected RelativeLayout msgRecLayout = null;
    protected ImageView headRecView = null;
    protected RelativeLayout headContainerRec = null;
    protected TextView nameRecView = null;
    protected TextView timeRecView = null;
    protected View itemView;
    protected BaseFriendView friends;
    protected ContactCallback loadCallback;

    public RecMsgViewHolder(View itemView, BaseFriendView friends) {
        this.itemView = itemView;
        this.friends = friends;

        msgRecLayout = (RelativeLayout) this.itemView.findViewById(R.id.msg_rec);
        headRecView = (ImageView) this.itemView.findViewById(R.id.head_rec);
        headContainerRec = (RelativeLayout) this.itemView.findViewById(R.id.head_container_rec);
        nameRecView = (TextView) this.itemView.findViewById(R.id.name_rec);
        timeRecView = (TextView) this.itemView.findViewById(R.id.time);

        loadCallback = new RecMsgLoadCallback(this);
    }

    @Override
    public void bind(final ChatMsg msg) {
        this.msg = msg;

        // The key joins the class name and identity hash, so each holder owns one registration. A
        // reused holder drops it from the old sender before taking the new one.
        if (messageLoader != null) {
            messageLoader.unregisterWith(getClass().getName() + hashCode(), friends);
        }
        messageLoader = SdkCore.getInstance().getSocialContext().getContact(msg.getSenderKey());
        //unregister then register
        messageLoader.unregisterWith(getClass().getName() + hashCode(), friends);
        // The unregister just before this covers rebinding to the same sender, whose registration
        // under this key would otherwise still be in place.
        messageLoader.registerWith(getClass().getName() + hashCode(), friends, loadCallback);
        // An unmarked contact triggers a detail request. getSendId must be a numeric string, or
        // Integer.parseInt throws.
        if (messageLoader.isMarked() == false) {
            FriendDetailProtocol.requestFriendDetail(Integer.parseInt(msg.getSendId()));
        }

        // Visibility follows isShowClientTime, but the text shown is the server time string.
        if (msg.isShowClientTime()) {
            timeRecView.setVisibility(View.VISIBLE);
            timeRecView.setText(msg.getServerTimeStr());
        } else {
            timeRecView.setVisibility(View.GONE);
        }
        // recType 0 hides the sender name; any other value shows it.
        if (msg.getRecType() == 0) {
            nameRecView.setVisibility(View.GONE);
        } else {
            nameRecView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Received rows add no selectable views.
     */
    @Override
    public void addSelectableViews(LinkedList<View> sels) {

    }

    @Override
    public void removeSelectableViews(LinkedList<View> sels) {

    }
}
