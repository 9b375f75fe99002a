package com.bumptech.glide.d.d.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.d.b.a.e;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's
 * com.bumptech.glide.load.resource.bitmap.BitmapTransformation: subclasses implement
 * a(pool, bitmap, width, height) (transform) and a() (getId).
 */
public abstract class d extends BitmapTransformation {

    public d(Context context) {
        super(context);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return a(new e(pool), toTransform, outWidth, outHeight);
    }

    @Override
    public final String getId() {
        return a();
    }

    protected abstract Bitmap a(e bitmapPool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract String a();
}
