package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.model.FriendContact;

public class FriendStatusBinder {
    /**
     * Online contacts show their alias in the online colour. Otherwise the text and colour
     * come from FriendContact.showState with the contact's presence.
     */
    public static void setStatusText(TextView statusText, FriendContact contact) {
        Activity activity = ZMGameSDK.defaultSDK().getActivity();
        if (contact.isOnline()) {
            statusText.setText(contact.getAlias());
            statusText.setTextColor(ContextCompat.getColor(activity, R.color.sdk_friend_state_online));
        } else {
            FriendContact.showState(statusText, contact.getPresence());
        }
    }
}
