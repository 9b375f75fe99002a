/*
 * Uses reflection to reach a toast's internal handler and wrap it. Fields are looked up by name
 * through the class hierarchy, read after being made accessible, and written after any final
 * modifier is cleared. Every reflective failure is swallowed and yields null or false.
 * fixToastHandler acts only on API 25, where it installs a ToastHandlerCallback as the handler's
 * mCallback so that messages are handled inside a try.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ToastCompat {

    private static Object getFieldValue(Object instance, String name) {
        Field field = findField(instance, name);
        return readField(instance, field);
    }

    @Nullable
    private static Object readField(Object instance, Field field) {
        if (null != field) {
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field.get(instance);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    @Nullable
    private static Field findField(Object instance, String name) {
        // The search starts at the instance's own class and stops before Object, returning the
        // first declared field with that name, so a subclass field hides a superclass field of the
        // same name.
        for (Class<?> superClass = instance.getClass(); superClass != Object.class; superClass = superClass.getSuperclass()) {
            try {
                Field field = superClass.getDeclaredField(name);
                return field;
            } catch (Throwable e) {
            }
        }
        return null;
    }

    private static boolean setFieldValue(Object instance, String name, Object value) {
        Field field = findField(instance, name);
        if (null != field) {
            try {
                if (Modifier.isFinal(field.getModifiers())) {
                    // Clears the FINAL bit in the Field's accessFlags so the later set call is not
                    // refused.
                    Field modifiersField = Field.class.getDeclaredField("accessFlags");
                    modifiersField.setAccessible(true);
                    modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                field.set(instance, value);
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public static void fixToastHandler(@NonNull Toast t) {
        // on API 25, wrap the toast's handler so exceptions while handling its messages are swallowed
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Object tn = getFieldValue(t, "mTN");
                // Each step checks for null, because a missing field makes the lookup return null
                // rather than throw.
                if (null != tn) {
                    Object mHandler = getFieldValue(tn, "mHandler");
                    if (null != mHandler) {
                        //noinspection SuspiciousMethodCalls
                        setFieldValue(mHandler, "mCallback", new ToastHandlerCallback((Handler) mHandler));
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
