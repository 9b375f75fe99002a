package com.renletra.data;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The module's open activities, so that they can all be closed at once.
 */
public class CacheStore {
    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    public CacheStore() {
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity, newest first, and forgets them.
     */
    public synchronized void finishAll() {
        for (int i = activities.size() - 1; i >= 0; --i) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Forgets the registered activities without finishing them.
     */
    public synchronized void clear() {
        activities.clear();
    }
}
