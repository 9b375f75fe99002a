/*
 * Relays image download progress from Universal Image Loader to up to two indicators: an
 * ImageProgressView, and a layout that holds a percentage TextView and a ProgressBar. Each
 * onProgressUpdate call drives both indicators from the completed and total counts. A total of -1
 * hides them, and reaching the end hides them too; the progress view hides after a delay. The
 * layout update and the percent callbacks run only while the adapter is still reachable through
 * its weak reference.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.lang.ref.WeakReference;

class ProgressImageLoadingListener implements ImageLoadingProgressListener {
    private StringBuilder percentBuilder;
    /**
     * Held weakly so this listener does not keep the adapter alive; once the adapter is collected,
     * the layout and callback updates stop.
     */
    private WeakReference<ScaleImageViewAlbumAdapter> adapterRef;
    private ImageLoadCallback callback;
    private ImageProgressView progressView;
    private ProgressBar progressBar;
    private View rootView;
    private TextView percentText;

    public ProgressImageLoadingListener(ScaleImageViewAlbumAdapter adapter, View rootView, ImageProgressView progressView, ImageLoadCallback callback) {
        this.adapterRef = new WeakReference(adapter);
        this.rootView = rootView;
        this.progressView = progressView;
        this.callback = callback;
        // rootView must be a RelativeLayout whose child 0 is the TextView and child 1 the
        // ProgressBar; any other layout fails with a ClassCastException here.
        if (rootView != null) {
            RelativeLayout layout = (RelativeLayout) rootView;
            this.percentText = (TextView) layout.getChildAt(0);
            this.progressBar = (ProgressBar) layout.getChildAt(1);
        }
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int completed, int total) {
        if (this.progressView != null) {
            // A total of -1 stands for an unknown length, so the indicator is hidden instead of
            // showing a ratio.
            if (total == -1) {
                this.progressView.setVisibility(View.GONE);
            } else {
                this.progressView.setMax(total);
                this.progressView.setProgress(completed);
                if (total == completed) {
                    // The view stays at full for 800 ms before it hides.
                    this.progressView.hideDelayed(800L);
                }
            }
        }
        if (this.rootView != null && this.adapterRef.get() != null) {
            ScaleImageViewAlbumAdapter adapter = this.adapterRef.get();
            if (total == -1) {
                this.rootView.setVisibility(View.GONE);
            } else if (completed != 0) {
                // Float math avoids integer division, and the cast truncates: 512 of 2048 gives
                // 25, and 999 of 1000 gives 99, so only completed == total reaches 100.
                int percent = (int) (completed * 1.0f / total * 100.0f);
                // One builder is kept and cleared between updates instead of building a new one
                // each time.
                if (this.percentBuilder == null) {
                    this.percentBuilder = new StringBuilder();
                } else {
                    this.percentBuilder.delete(0, this.percentBuilder.length());
                }
                this.percentBuilder.append(percent).append("%");
                String strPercent = this.percentBuilder.toString();
                this.percentText.setText(strPercent);
                this.progressBar.setProgress(percent);
                if (percent == 100) {
                    this.rootView.setVisibility(View.GONE);
                }
                // callback must be non-null whenever rootView is set and the adapter is alive.
                this.callback.onProgressText(strPercent);
                this.callback.onProgress(percent);
            }
        }
    }
}
