package com.bumptech.glide.d.d.b;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's
 * com.bumptech.glide.load.resource.drawable.GlideDrawable. The code only passes it along; the
 * real drawable is held here.
 */
public class b_2 {
    private final GlideDrawable drawable;

    public b_2(GlideDrawable drawable) {
        this.drawable = drawable;
    }

    public GlideDrawable getDrawable() {
        return drawable;
    }
}
