package com.renletra.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Starts the module's photo and web screens with the extras they read.
 */
public class AlbumLauncher {

    /**
     * Photo grid of the album just chosen.
     */
    public static void openPhotoSelect(Activity activity, int maxNum, boolean from) {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra("max_num", maxNum);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * List of the device's albums.
     */
    public static void openAlbum(Activity activity, int maxNum, boolean from) {
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putExtra("max_num", maxNum);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Back to the web page the photos are for, which then shows its photo panel. The screens
     * opened above it are closed.
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(activity, WithInputToolWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_photo", true);
        activity.startActivity(intent);
    }

    /**
     * Preview of photos: type 1 the album being browsed, 2 the chosen photos.
     */
    public static void launch(Activity activity, int index, int type, boolean from) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Preview of the given image addresses (type 3).
     */
    public static void startPreview(Activity activity, int index, ArrayList<String> urls, boolean from) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", 3);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Web page with the reply bar; the head bar shows when showNavbar is set.
     */
    public static void openWebView(Activity activity, String url, boolean showNavbar) {
        Intent intent = new Intent(activity, WithInputToolWebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_head", showNavbar);
        activity.startActivity(intent);
    }
}
