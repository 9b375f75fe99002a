/*
 * Renders a game-room invite sent by the local user. It builds the invite sentence from the
 * message's MiscContent wording and the contact held by SendMsgViewHolder, with that contact's
 * name coloured.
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
import com.zallarix.zmgamesdk.core.model.BaseContact;

public class InviteSendViewHolder extends SendMsgViewHolder {
    public static final int layoutId = R.layout.game_room_invite_send_item;
    private TextView contentView;
    private String inviteText;

    public InviteSendViewHolder(View view, BaseFriendView friends) {
        super(view, friends);

        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        loadCallback = new SendInviteLoadCallback(this);
    }

    /**
     * With an empty inviteText the name is followed by the default invite string resource,
     * otherwise by inviteText. For example, "Ann" plus " invites you" becomes "Ann invites you"
     * with characters 0 to 3 coloured.
     */
    void showInviteText(BaseContact contact) {
        String inviteContent = TextUtils.isEmpty(inviteText) ? contact.getDisplayName() + ZMGameSDK.defaultSDK().getActivity().getString(R.string.zm_sdk_game_room_invite) : contact.getDisplayName() + inviteText;
        contentView.setText(StringUtils.colorSpan(inviteContent, 0, contact.getDisplayName().length(), Color.parseColor("#1890f8")));
    }

    @Override
    public void bind(final ChatMsg msg) {
        super.bind(msg);
        ChatContent chatContent = msg.getParsedData().getContent();
        if (chatContent instanceof MiscContent) {
            MiscContent miscContent = (MiscContent) chatContent;
            inviteText = miscContent.getUrl();
        }
        // messageLoader is the local user's own contact, fetched once in the SendMsgViewHolder
        // constructor rather than for each message.
        showInviteText(messageLoader);
    }
}
