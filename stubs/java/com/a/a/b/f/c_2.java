package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stands in for the obfuscated name of universal-image-loader's
 * com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener. The loader's
 * callbacks are handed to the obfuscated overloads: a(uri, view) is onLoadingStarted,
 * a(uri, view, reason) onLoadingFailed and a(uri, view, bitmap) onLoadingComplete.
 */
public class c_2 extends SimpleImageLoadingListener {

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        a(imageUri, view);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(imageUri, view, new b_2(failReason));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    public void a(String imageUri, View view) {
    }

    public void a(String imageUri, View view, b_2 failReason) {
    }

    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
