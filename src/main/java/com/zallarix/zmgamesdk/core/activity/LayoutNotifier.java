/*
 * Relays each global layout of the decor view to every action in the manager's layoutListeners. It
 * reads the set directly, so the actions run on the UI thread in HashSet order, which is
 * unspecified.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.view.ViewTreeObserver;

import com.zallarix.zmgamesdk.core.misc.Action;

class LayoutNotifier implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ActivityManager2 manager;

    LayoutNotifier(ActivityManager2 manager) {
        this.manager = manager;
    }
    @Override
    public void onGlobalLayout() {
        for (Action action : manager.layoutListeners) {
            action.execute();
        }
    }
}
