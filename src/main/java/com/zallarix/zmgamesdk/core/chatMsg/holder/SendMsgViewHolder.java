/*
 * Base holder for messages the local user sent. The constructor looks up the row's views and
 * registers loadCallback once on the user's own contact. bind then shows the send progress or
 * failure marker and the timestamp for each message. Subclasses extend bind and read messageLoader
 * for the user's name and avatar.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;

import java.util.LinkedList;

public class SendMsgViewHolder extends BaseViewHolder {

    protected String text = "";
    protected View itemView;
    protected BaseFriendView friends;
    protected RelativeLayout msgSendLayout, layoutChatSend;
    protected ImageView headSendView;
    protected TextView timeSendView;
    protected RelativeLayout headContainerSend;
    protected ProgressBar sendingProgress;
    protected ImageView sendFailView;
    protected TextView timeView;
    /**
     * Set to the local user's contact in the constructor; bind does not change it.
     */
    protected BaseContact messageLoader;
    protected ContactCallback loadCallback;

    public SendMsgViewHolder(View itemView, BaseFriendView friends) {
        this.itemView = itemView;
        this.friends = friends;
        msgSendLayout = (RelativeLayout) this.itemView.findViewById(R.id.msg_send);
        layoutChatSend = (RelativeLayout) this.itemView.findViewById(R.id.layout_chat_send);
        headSendView = (ImageView) this.itemView.findViewById(R.id.head_send);
        timeSendView = (TextView) this.itemView.findViewById(R.id.time_send);

        headContainerSend = (RelativeLayout) this.itemView.findViewById(R.id.head_container_send);

        sendingProgress = (ProgressBar) this.itemView.findViewById(R.id.sending);

        sendFailView = (ImageView) this.itemView.findViewById(R.id.send_fail);

        timeView = (TextView) this.itemView.findViewById(R.id.time);

        messageLoader = SdkCore.getInstance().getSocialContext().getSelfStranger();
        loadCallback = new SendMsgLoadCallback(this);
        // Registration happens once here, keyed by class name plus identity hash; bind does not
        // register again.
        messageLoader.registerWith(getClass().getName() + hashCode(), this.friends, loadCallback);
    }

    @Override
    public void bind(final ChatMsg msg) {
        this.msg = msg;

        // State 1 shows the progress spinner, and 3 shows the failure icon. State 2 or any other
        // value hides both.
        switch (msg.getSendState()) {
            case 1: {
                sendingProgress.setVisibility(View.VISIBLE);
                sendFailView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                sendingProgress.setVisibility(View.GONE);
                sendFailView.setVisibility(View.GONE);
                break;
            }
            case 3: {
                sendingProgress.setVisibility(View.GONE);
                sendFailView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                sendingProgress.setVisibility(View.GONE);
                sendFailView.setVisibility(View.GONE);
                break;
            }
        }


        // Visibility follows isShowClientTime, while the text is the server time string. It is
        // written to timeView, not timeSendView.
        boolean bShowTime = msg.isShowClientTime();
        if (bShowTime) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(msg.getServerTimeStr());
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Sent rows add no selectable views.
     */
    @Override
    public void addSelectableViews(LinkedList<View> sels) {

    }

    @Override
    public void removeSelectableViews(LinkedList<View> sels) {

    }

}
