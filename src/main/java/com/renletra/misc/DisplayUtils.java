/*
 * Pixel helpers for the screen width and for converting dip values to pixels.
 */
package com.renletra.misc;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(float dip, Context context) {
        // Adding 0.5 rounds the result: 3 dip at density 1.5 gives 4.5 + 0.5, so 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
