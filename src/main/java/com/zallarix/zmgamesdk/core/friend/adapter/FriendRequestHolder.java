/*
 * Holds a friend-request row's views and the ApplyRecord it currently shows. bind sets the
 * nickname and remark text and starts a Glide avatar load. The accept and reject listeners wired
 * in the constructor read friend when clicked, so they act on the most recently bound record.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.RoundedCornerTransformation;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;

class FriendRequestHolder {
    final FriendRequestAdapter adapter;
    private TextView nameText;
    ImageView headImage;
    private TextView messageText;
    private View addButton;
    private View rejectButton;

    ApplyRecord friend;

    public FriendRequestHolder(FriendRequestAdapter adapter, View view) {
        this.adapter = adapter;
        // Stays null until the first bind; a click before then would pass null to the request
        // listener.
        this.friend = null;
        nameText = (TextView) view.findViewById(R.id.tvName);
        headImage = (ImageView) view.findViewById(R.id.ivHead);
        messageText = (TextView) view.findViewById(R.id.tvMessage);
        addButton = view.findViewById(R.id.tvAdd);
        addButton.setOnClickListener(new AcceptClickListener(this, adapter));
        rejectButton = view.findViewById(R.id.tvReject);
        rejectButton.setOnClickListener(new RejectClickListener(this, adapter));
    }

    public void bind(final ApplyRecord friend) {
        this.friend = friend;
        nameText.setText(friend.getNickname());

        // If no request manager is available, the head image is left unchanged, so a recycled row
        // may keep its previous avatar.
        final com.bumptech.glide.l requestManager = com.bumptech.glide.l.wrap(ImageLoader.getRequestManager());
        if (null != requestManager) {
            // AvatarLoadListener replaces a failed load with the record's default head.
            requestManager.a(friend.getHeadUri())
                .a(new AvatarLoadListener(this, friend)).b()
                .a(friend.getPlaceHolder())
                .a(new RoundedCornerTransformation(ZMGameSDK.defaultSDK().getActivity(), 10))
                .a(headImage);
        }

        messageText.setText(friend.getRemark());
    }

}
