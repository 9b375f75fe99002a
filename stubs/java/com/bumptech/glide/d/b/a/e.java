package com.bumptech.glide.d.b.a;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's
 * com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool; a(width, height, config) is get.
 */
public class e {
    private final BitmapPool pool;

    public e(BitmapPool pool) {
        this.pool = pool;
    }

    public Bitmap a(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
