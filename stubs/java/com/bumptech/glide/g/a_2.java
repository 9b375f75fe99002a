package com.bumptech.glide.g;

import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutionException;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's com.bumptech.glide.request.FutureTarget;
 * get() blocks until the resource is ready.
 */
public class a_2<R> {
    private final FutureTarget<R> target;

    public a_2(FutureTarget<R> target) {
        this.target = target;
    }

    public R get() throws InterruptedException, ExecutionException {
        return target.get();
    }
}
