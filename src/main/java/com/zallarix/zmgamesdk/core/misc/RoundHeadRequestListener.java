/*
 * Glide listener for round head loads. On failure it starts a second load of the contact's default
 * head into the same view, with the same placeholder and 4 dp rounded corners.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;

final class RoundHeadRequestListener implements RequestListener<Uri, GlideDrawable> {
    final BaseContact user;
    final ImageView imageView;

    RoundHeadRequestListener(BaseContact user, ImageView imageView) {
        this.user = user;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide put the resource into the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
        // When isDefaultHeadLocal is true, no fallback is started, and returning false leaves the
        // failure to Glide's own error handling.
        if (user.isDefaultHeadLocal()) {
            return false;
        }
        // fall back to the default head image
        RequestManager request = ImageLoader.getRequestManager();
        if (request == null) {
            Logger.warn("head loadRoundHead onException request == null");
        } else {
            request.load(user.getDefaultHeadUri()).placeholder(user.getPlaceHolder()).dontAnimate().transform(new BitmapTransformation[]{new RoundedCornerTransformation(ZMGameSDK.defaultSDK().getActivity(), 4)}).into(imageView);
        }
        // Returning true marks the failure as handled, so Glide leaves the view to the fallback
        // load, even when no request manager was available.
        return true;
    }

}
