package com.bumptech.glide.g;

import com.bumptech.glide.g.b.k;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's com.bumptech.glide.request.RequestListener:
 * a(Exception, ...) is onException and a(resource, ...) is onResourceReady.
 */
public interface h<T, R> {

    boolean a(Exception e, T model, k<R> target, boolean isFirstResource);

    boolean a(R resource, T model, k<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
