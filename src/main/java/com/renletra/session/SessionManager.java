/*
 * Keeps one shared instance, which holds a weak reference to the activity passed in most recently.
 */
package com.renletra.session;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity the forum view currently runs in.
 */
public class SessionManager {
    private static SessionManager instance = null;

    private WeakReference<Activity> activity = null;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SessionManager();
        }
        // Each call replaces the reference, so the last caller's activity wins and can still be
        // garbage-collected.
        instance.activity = new WeakReference<Activity>(activity);
        return instance;
    }
}
