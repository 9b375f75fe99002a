package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The game activity's screen size, read once by init (SdkInitializer), and dp to pixel
 * conversion.
 */
public class ActivityConfig {

    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /** The x a floating window starts at: against the screen's right edge. */
    public static int getDefaultX() {
        return screenWidth;
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int toPixels(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int toPx(float dp, Context context) {
        return dp2px(dp, context);
    }
}
