/*
 * Renders a received game-room invitation. RecMsgViewHolder.bind first attaches the sender
 * contact; this bind then reads the room id and invite wording from the message's MiscContent, and
 * showInviteText highlights the sender's name. InviteClickListener later reads roomId, and
 * InviteRecLoadCallback reruns showInviteText when the contact changes.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.content.ChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.MiscContent;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyEnterCallback;

public class InviteRecViewHolder extends RecMsgViewHolder implements ILobbyEnterCallback {

    public static final int layoutId = R.layout.game_room_invite_rec_item;

    private TextView contentView;
    private TextView joinRoomView;
    private String inviteText;
    /**
     * Room to join, taken from the MiscContent duration field; 0 until a MiscContent message is
     * bound.
     */
    int roomId = 0;

    public InviteRecViewHolder(View view, BaseFriendView friends) {
        super(view, friends);

        loadCallback = new InviteRecLoadCallback(this);

        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        joinRoomView = (TextView) itemView.findViewById(R.id.tv_join_room);
        joinRoomView.setOnClickListener(new InviteClickListener(this));
    }

    void showInviteText(BaseContact contact) {
        // A null or empty inviteText falls back to the display name plus the default invite string
        // resource, which needs the SDK's activity.
        String inviteContent = TextUtils.isEmpty(inviteText) ? contact.getDisplayName() + ZMGameSDK.defaultSDK().getActivity().getString(R.string.zm_sdk_game_room_invite) : contact.getDisplayName() + inviteText;
        // Only the name prefix is coloured: name "Ann" with inviteText " invites you" gives "Ann
        // invites you", with the span over characters 0 to 3.
        contentView.setText(StringUtils.colorSpan(inviteContent, 0, contact.getDisplayName().length(), Color.parseColor("#1890f8")));
    }

    @Override
    public void bind(final ChatMsg msg) {
        super.bind(msg);
        ChatContent chatContent = msg.getParsedData().getContent();
        // For other content types, roomId and inviteText keep the values left by the previously
        // bound message.
        if (chatContent instanceof MiscContent) {
            MiscContent miscContent = (MiscContent) chatContent;
            roomId = miscContent.getDuration();
            inviteText = miscContent.getUrl();
        }
        // messageLoader is set by super.bind, so this call must come after it.
        showInviteText(messageLoader);
    }

    @Override
    public void onSuccess(int roomId) {

    }

    @Override
    public void onFail(int roomId, String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtil.show(msg);
    }

}
