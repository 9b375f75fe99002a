package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.f.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Stands in for the obfuscated name of universal-image-loader's
 * com.nostra13.universalimageloader.core.ImageLoader and hands every call on to the real 1.9.5
 * singleton.
 */
public class f_2 {
    private final ImageLoader loader;

    public f_2(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * displayImage(uri, imageView, options, listener). The second string (always "") has no
     * counterpart in 1.9.5 and is dropped.
     */
    public void a(String uri, String unused, ImageView imageView, d_2 options, c_2 listener) {
        loader.displayImage(uri, imageView, options == null ? null : options.getOptions(), listener);
    }

    /**
     * displayImage(uri, imageView, options).
     */
    public void a(String uri, String unused, ImageView imageView, d_2 options) {
        loader.displayImage(uri, imageView, options == null ? null : options.getOptions());
    }

    /**
     * clearMemoryCache().
     */
    public void c() {
        loader.clearMemoryCache();
    }

    /**
     * getDiskCache().
     */
    public DiskCache d() {
        return new DiskCache(loader.getDiskCache());
    }

    /**
     * Stands in for com.nostra13.universalimageloader.cache.disc.DiskCache, reached only through
     * d(); a(uri) is get(uri), the cached file or null.
     */
    public static class DiskCache {
        private final com.nostra13.universalimageloader.cache.disc.DiskCache cache;

        DiskCache(com.nostra13.universalimageloader.cache.disc.DiskCache cache) {
            this.cache = cache;
        }

        public File a(String uri) {
            return cache == null ? null : cache.get(uri);
        }
    }
}
