/*
 * Glide listener that FriendRequestHolder attaches to a request-row avatar load. It keeps the
 * row's holder and the record being shown, so that a failed load can be replaced by the record's
 * default head in the same ImageView.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import android.net.Uri;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.RoundedCornerTransformation;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;

/**
 * Falls back to the default head image when loading the avatar fails.
 */
class AvatarLoadListener implements com.bumptech.glide.g.h<Uri, com.bumptech.glide.d.d.b.b_2> {
    final ApplyRecord friend;
    final FriendRequestHolder holder;

    AvatarLoadListener(FriendRequestHolder holder, ApplyRecord friend) {
        this.holder = holder;
        this.friend = friend;
    }

    /**
     * Called when the load fails. If the record already uses the default head, it returns false.
     * Otherwise it loads getDefaultHeadUri() with a RoundedCornerTransformation of 10 into
     * holder.headImage and returns true. It also returns true when no request manager is
     * available.
     */
    @Override
    public boolean a(Exception e, Uri arg1, com.bumptech.glide.g.b.k<com.bumptech.glide.d.d.b.b_2> target,
            boolean first) {
        if (friend.isDefaultHead()) {
            return false;
        }
        final com.bumptech.glide.l requestManager = com.bumptech.glide.l.wrap(ImageLoader.getRequestManager());
        if (null == requestManager) {
            return true;
        }
        requestManager.a(friend.getDefaultHeadUri()).b()
                .a(new RoundedCornerTransformation(ZMGameSDK.defaultSDK().getActivity(), 10))
                .a(holder.headImage);
        return true;
    }

    @Override
    public boolean a(com.bumptech.glide.d.d.b.b_2 resource, Uri arg1,
            com.bumptech.glide.g.b.k<com.bumptech.glide.d.d.b.b_2> target, boolean fromCache, boolean first) {
        return false;
    }

}
