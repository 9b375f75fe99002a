/*
 * Only on API level 17, and only with a non-null context, switches an enabled AccessibilityManager
 * off by calling its declared setState(int) method through reflection with 0. On any other level
 * it does nothing.
 */
package com.zallarix.zmgamesdk.widget.webview;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

/**
 * 在 Android 4.2 上通过反射关闭 AccessibilityManager 的状态
 */
public class AccessibilityHelper {
    public static void resetAccessibilityState(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Any exception from the service lookup, the cast, the method lookup or the invoke is
        // caught below and ignored.
        try {
            if (sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null) {
                AccessibilityManager am = (AccessibilityManager)
                        context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (am.isEnabled()) {
                    Method m = am.getClass().getDeclaredMethod("setState", int.class);
                    m.setAccessible(true);
                    m.invoke(am, 0);
                }
            }
        } catch (Exception ex) {
        }
    }
}
