/*
 * Loads images through one shared Glide RequestManager built from the SDK's current activity. Each
 * public method first calls getRequestManager and only logs when the activity is missing or
 * finishing. getImagePath blocks until a download lands in the cache, and the loadImage variants
 * bind a URL to a view. loadRoundHead adds rounded corners and uses RoundHeadRequestListener as
 * its fallback on failure.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

public class ImageLoader {
    /**
     * Built once and kept for the process, so later activities reuse the first one's application
     * context.
     */
    private static RequestManager requestManager = null;

    /**
     * Glide's request manager for the application (what Glide.with gives for the application
     * context): started at once and never paused. Glide.with(Activity) can't be compiled here, as
     * the support fragment classes its overloads name are not on the class path.
     */
    private static synchronized RequestManager requestManagerFor(Activity activity) {
        if (requestManager == null) {
            requestManager = new RequestManager(activity.getApplicationContext(),
                    listener -> listener.onStart(), Collections::emptySet);
        }
        return requestManager;
    }

    public static RequestManager getRequestManager() {
        Activity activity = ZMGameSDK.defaultSDK().getActivity();
        RequestManager request = null;
        // A finishing activity is treated like a missing one: callers get null and skip the load.
        if (activity != null && !activity.isFinishing()) {
            request = requestManagerFor(activity);
        } else {
            Logger.warn("head getRequestManager activity == null =" + (activity == null));
        }
        return request;
    }

    public static String getImagePath(String url) {
        RequestManager request = getRequestManager();
        if (request == null) {
            Logger.warn("getImagePath request == null");
            return null;
        }
        String imagePath = null;
        // Integer.MIN_VALUE for width and height is Glide's original-size value. get() then blocks
        // the calling thread until the file is cached or the load fails, and either exception
        // leaves the result null.
        FutureTarget<File> submit = request.load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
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

    public static void loadImage(String url, ImageView view, int placeHolder) {
        RequestManager request = getRequestManager();
        if (request == null) {
            Logger.warn("head loadImage request == null");
        } else {
            request.load(url).dontAnimate().placeholder(placeHolder).into(view);
        }
    }

    public static void loadImage(String url, ImageView view) {
        RequestManager request = getRequestManager();
        if (request == null) {
            Logger.warn("head loadImage request == null");
        } else {
            request.load(url).dontAnimate().into(view);
        }
    }

    public static void loadRoundHead(BaseContact contact, ImageView view) {
        RequestManager request = getRequestManager();
        if (request == null) {
            Logger.warn("head loadRoundHead request == null");
        } else {
            // The radius of 4 is in dp and is converted to pixels by RoundedCornerTransformation.
            // The listener switches to the contact's default head if this load fails.
            request.load(contact.getSelfHeadUri()).listener(new RoundHeadRequestListener(contact, view)).dontAnimate().placeholder(contact.getPlaceHolder()).transform(new BitmapTransformation[]{new RoundedCornerTransformation(ZMGameSDK.defaultSDK().getActivity(), 4)}).into(view);
        }
    }
}
