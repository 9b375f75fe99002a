/*
 * Background task that decodes one local image file for the preview and then shows it or a failure
 * hint. doInBackground calls BitmapUtils.decodeFile with 2000 and 3000; on OutOfMemoryError it
 * calls imageLoader.c() and tries once more, returning null if that attempt fails too.
 * onPostExecute runs on the UI thread and switches visibility between the image and the hint text.
 */
package com.renletra.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.renletra.task.BaseAsyncTask;
import com.renletra.misc.BitmapUtils;
import com.renletra.misc.Logger;

class PhotoPreviewDecodeTask extends BaseAsyncTask<Void, Bitmap, Bitmap> {

    final PhotoPreviewForResultActivity activity;
    final String filePath;
    final ImageView imageView;
    final String imageUrl;
    final TextView hintText;

    PhotoPreviewDecodeTask(PhotoPreviewForResultActivity activity, String filePath, ImageView imageView, String imageUrl, TextView hintText) {
        this.activity = activity;
        this.filePath = filePath;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.hintText = hintText;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;

        try {
            bitmap = BitmapUtils.decodeFile(this.filePath, 2000, 3000);
        } catch (OutOfMemoryError e) {
            this.activity.imageLoader.c();

            try {
                // The retry uses the same arguments. A second OutOfMemoryError is caught and
                // dropped, so the task ends with null instead of crashing.
                bitmap = BitmapUtils.decodeFile(this.filePath, 2000, 3000);
            } catch (OutOfMemoryError retryError) {
            }
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageBitmap(bitmap);
            // The long-click listener is attached only after a successful decode, using the image
            // URL and file path captured at construction.
            this.activity.setLongClickListener(this.imageView, this.imageUrl, this.filePath);
            this.hintText.setVisibility(View.INVISIBLE);
            Logger.info("QiSH", "read picture " + this.filePath + " onPostExecute set bitmap");
        } else {
            Logger.error("QiSH", "read picture onPostExecute bitmap is NULL");
            // On null, the hint shows the read-failed string and the image view is hidden with
            // INVISIBLE, which keeps its layout space.
            this.hintText.setText(R.string.picture_read_failed);
            this.imageView.setVisibility(View.INVISIBLE);
            this.hintText.setVisibility(View.VISIBLE);
        }

    }
}
