package com.bumptech.glide;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's com.bumptech.glide.Glide; a(Activity) is
 * Glide.with(activity).
 */
public class i_2 {

    public static l a(Activity activity) {
        // Glide.with is overloaded for the support library's Fragment types, which this build
        // does not carry, so the Activity overload is picked by reflection.
        try {
            return new l((RequestManager) Glide.class.getMethod("with", Activity.class).invoke(null, activity));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
