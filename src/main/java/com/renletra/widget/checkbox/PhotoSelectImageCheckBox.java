/*
 * Adds nothing to CheckableImageView: each constructor only passes its arguments to the matching
 * superclass constructor.
 */
package com.renletra.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Check box of a photo in the picker grid.
 */
public class PhotoSelectImageCheckBox extends CheckableImageView {

    public PhotoSelectImageCheckBox(Context context) {
        super(context);
    }

    public PhotoSelectImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoSelectImageCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
