package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.d.d.a.d;
import com.bumptech.glide.g.a_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.l;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoader {
    /**
     * Returns null when there is no SDK activity or it is finishing. Every caller must check for
     * this.
     */
    public static l getRequestManager() {
        Activity activity = ZMGameSDK.defaultSDK().getActivity();
        l request = null;
        if (activity != null && !activity.isFinishing()) {
            request = i_2.a(activity);
        } else {
            Logger.warn("head getRequestManager activity == null =" + (activity == null));
        }
        return request;
    }

    /**
     * Blocks the calling thread until the file is ready. Returns null on interrupt or failure.
     */
    public static String getImagePath(String url) {
        l request = getRequestManager();
        if (request == null) {
            Logger.warn("getImagePath request == null");
            return null;
        }
        String imagePath = null;
        a_2<File> submit = request.a(url).c(Integer.MIN_VALUE, Integer.MIN_VALUE);
        try {
            File file = submit.get();
            imagePath = file.getPath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * With no request manager, these loaders only log and leave the view unchanged.
     */
    public static void loadImage(String url, ImageView view, int placeHolder) {
        l request = getRequestManager();
        if (request == null) {
            Logger.warn("head loadImage request == null");
        } else {
            request.a(url).b().a(placeHolder).a(view);
        }
    }

    public static void loadImage(String url, ImageView view) {
        l request = getRequestManager();
        if (request == null) {
            Logger.warn("head loadImage request == null");
        } else {
            request.a(url).b().a(view);
        }
    }

    public static void loadRoundHead(BaseContact contact, ImageView view) {
        l request = getRequestManager();
        if (request == null) {
            Logger.warn("head loadRoundHead request == null");
        } else {
            // Radius 4 is in dp. On failure, the listener swaps in the contact's default head.
            request.a(contact.getSelfHeadUri()).a(new RoundHeadRequestListener(contact, view)).b().a(contact.getPlaceHolder()).a(new d[]{new RoundedCornerTransformation(ZMGameSDK.defaultSDK().getActivity(), 4)}).a(view);
        }
    }
}
