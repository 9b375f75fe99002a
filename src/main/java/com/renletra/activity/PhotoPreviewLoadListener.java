/*
 * Subclass of c_2 that reacts to two a(...) overrides for one preview page. The override taking a
 * failReason shows a hint that the picture can't be downloaded or storage can't be read. The
 * override taking a bitmap looks up the File for imageUri through imageLoader.d().a. It then
 * passes the file's absolute path, both WebViews and the hint to showGif when BitmapUtils.isGif is
 * true, and to showImage otherwise.
 */
package com.renletra.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.a.a.b.f.c_2;
import com.zallarix.zmgamesdk.R;
import com.renletra.misc.BitmapUtils;
import com.renletra.misc.Logger;
import com.renletra.widget.photoview.PhotoView;

import java.io.File;

class PhotoPreviewLoadListener extends c_2 {

    final PhotoPreviewForResultActivity activity;
    final TextView hintText;
    final WebView firstWebView;
    final WebView secondWebView;

    PhotoPreviewLoadListener(PhotoPreviewForResultActivity activity, TextView hintText, WebView firstWebView, WebView secondWebView) {
        this.activity = activity;
        this.hintText = hintText;
        this.firstWebView = firstWebView;
        this.secondWebView = secondWebView;
    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b_2 failReason) {
        super.a(imageUri, view, failReason);
        this.hintText.setVisibility(View.VISIBLE);
        this.hintText.setText(this.activity.getString(R.string.picture_cant_download_or_sd_cant_read));
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        super.a(imageUri, view, bitmap);
        // The bitmap argument is not shown directly; the display methods load from the file path
        // instead.
        File file = this.activity.imageLoader.d().a(imageUri);
        if (file == null) {
            // A null file gets the same hint text as the failure override.
            Logger.error("QiSH", "onLoadCompleted image file is NULL");
            this.hintText.setVisibility(View.VISIBLE);
            this.hintText.setText(this.activity.getString(R.string.picture_cant_download_or_sd_cant_read));
        } else if (BitmapUtils.isGif(file)) {
            // view is cast to PhotoView, so this listener only works for PhotoView targets.
            this.activity.showGif((PhotoView) view, this.firstWebView, this.secondWebView, this.hintText, imageUri, file.getAbsolutePath());
        } else {
            this.activity.showImage((PhotoView) view, this.firstWebView, this.secondWebView, this.hintText, imageUri, file.getAbsolutePath());
        }

    }
}
