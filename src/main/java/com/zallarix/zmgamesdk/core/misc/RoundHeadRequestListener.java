package com.zallarix.zmgamesdk.core.misc;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.d.d.a.d;
import com.bumptech.glide.d.d.b.b_2;
import com.bumptech.glide.g.b.k;
import com.bumptech.glide.g.h;
import com.bumptech.glide.l;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;

/**
 * Falls back to the default head image when loading the contact's own head fails.
 */
final class RoundHeadRequestListener implements h<Uri, b_2> {
    final BaseContact user;
    final ImageView imageView;

    RoundHeadRequestListener(BaseContact user, ImageView imageView) {
        this.user = user;
        this.imageView = imageView;
    }

    @Override
    public boolean a(b_2 resource, Uri model, k<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception e, Uri model, k<b_2> target, boolean isFirstResource) {
        // A local default head needs no second request.
        if (user.isDefaultHeadLocal()) {
            return false;
        }
        // fall back to the default head image
        l request = ImageLoader.getRequestManager();
        if (request == null) {
            Logger.warn("head loadRoundHead onException request == null");
        } else {
            // This request carries no listener, so the fallback is tried at most once and cannot
            // loop.
            request.a(user.getDefaultHeadUri()).a(user.getPlaceHolder()).b().a(new d[]{new RoundedCornerTransformation(ZMGameSDK.defaultSDK().getActivity(), 4)}).a(imageView);
        }
        return true;
    }

}
