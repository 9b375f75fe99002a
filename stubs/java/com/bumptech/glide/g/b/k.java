package com.bumptech.glide.g.b;

import com.bumptech.glide.request.target.Target;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's com.bumptech.glide.request.target.Target.
 * The code only passes it along; the real target is held here.
 */
public class k<R> {
    private final Target<?> target;

    public k(Target<?> target) {
        this.target = target;
    }

    public Target<?> getTarget() {
        return target;
    }
}
