package com.renletra.misc;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Remembers the screen size of the last registered activity, for popups that span the screen.
 */
public class ActivityRegistry {
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static void register(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Width of the screen held upright: the shorter side.
     */
    public static int getScreenWidth() {
        return Math.min(screenWidth, screenHeight);
    }

    /**
     * Width of the screen held sideways: the longer side.
     */
    public static int getLandscapeWidth() {
        return Math.max(screenWidth, screenHeight);
    }

    public static int dpToPx(int dp, Context context) {
        return dpToPxFloat(dp, context);
    }

    public static int dpToPxFloat(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
