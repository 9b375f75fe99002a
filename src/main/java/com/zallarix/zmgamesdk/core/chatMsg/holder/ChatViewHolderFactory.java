/*
 * Maps a numeric view type to the matching chat message holder for a row view. The six
 * user-message kinds also get the BaseFriendView that their contact callbacks are registered
 * against.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;

import com.zallarix.zmgamesdk.core.friend.BaseFriendView;

public class ChatViewHolderFactory {
    public static BaseViewHolder createViewHolder(int type, View view, BaseFriendView friends) {
        switch (type) {
            case 0:
                return new SystemMsgViewHolder(view);
            case 1:
                return new SendTextViewHolder(view, friends);
            case 2:
                return new ReceiveTextViewHolder(view, friends);
            case 3:
                return new AudioSendViewHolder(view, friends);
            case 4:
                return new AudioReceiveViewHolder(view, friends);
            case 5:
                return new InviteSendViewHolder(view, friends);
            case 6:
                return new InviteRecViewHolder(view, friends);
            case 7:
                return new PublicArticleViewHolder(view);
            // Types outside 0 to 7 return null, so callers must check the result before binding.
            default:
                return null;
        }
    }
}
