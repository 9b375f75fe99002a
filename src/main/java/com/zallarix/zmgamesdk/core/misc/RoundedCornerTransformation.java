/*
 * Glide bitmap transformation that redraws an image with rounded corners at the source's own size,
 * ignoring the requested output size. The radius is given in dp and stored in pixels.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {

    private static float cornerRadius = 0.0f;

    public RoundedCornerTransformation(Context context, int radius) {
        super(context);
        // Converts dp to pixels with the system density: radius 4 at density 2.0 gives 8.0.
        cornerRadius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(bitmapPool, toTransform);
    }

    private static Bitmap roundBitmap(BitmapPool bitmapPool, Bitmap rawBitmap) {
        if (rawBitmap == null) {
            return null;
        }

        // Reuses a pooled bitmap of the source's size when the pool has one, and otherwise
        // allocates a new one.
        Bitmap roundBitmap = bitmapPool.get(rawBitmap.getWidth(), rawBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (roundBitmap == null) {
            roundBitmap = Bitmap.createBitmap(rawBitmap.getWidth(), rawBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(rawBitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true); // set anti alias which smooths the edges
        // The rectangle is inset by 2 px on every side, so a 100×100 source is drawn inside
        // (2,2)–(98,98) and the outer 2 px are left undrawn.
        RectF rectF = new RectF(2f, 2f, rawBitmap.getWidth() - 2, rawBitmap.getHeight() - 2);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return roundBitmap;
    }

    @Override
    public String getId() {
        // Glide uses this ID as part of its cache key, so a radius of 8.0 px gives the class name
        // followed by 8.
        return getClass().getName() + Math.round(cornerRadius);
    }

}
