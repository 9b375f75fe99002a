/*
 * Shows one red dot whenever at least one of several enabled reason ids is active, and picks
 * between two dot views by the expanded state of a MenuStateProvider. Callers enable reason ids
 * once, then show or hide them, and every change recomputes visibility.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;

public class DotVisibilityHelper {

    protected ImageView leftView;
    protected ImageView rightView;
    /**
     * Ids allowed to drive the dot; showId and hideId ignore any id not enabled here.
     */
    private HashSet<Integer> enabledIds;
    /**
     * Reasons currently asking for the dot; the dot is visible exactly when this set is non-empty.
     */
    private HashSet<Integer> activeIds;
    private MenuStateProvider listener;

    public DotVisibilityHelper(ImageView left, ImageView right) {
        this.leftView = left;
        this.rightView = right;
        this.enabledIds = new HashSet<Integer>();
        this.activeIds = new HashSet<Integer>();
    }

    public void enableId(int id) {
        if (!this.enabledIds.contains(id)) {
            this.enabledIds.add(id);
        }
    }

    /**
     * Repeated showId calls store the id once, so a single hideId of it removes that reason.
     */
    public void showId(int id) {
        if (this.enabledIds.contains(id)) {
            this.activeIds.add(id);
            updateVisibility();
        }
    }

    public void hideId(int id) {
        if (this.enabledIds.contains(id)) {
            this.activeIds.remove(id);
            updateVisibility();
        }
    }

    public void reset() {
        this.activeIds.clear();
        updateVisibility();
    }

    public void setListener(MenuStateProvider listener) {
        this.listener = listener;
    }

    // The dot is shown on the second view while the menu is expanded, otherwise on the first.
    public void updateVisibility() {
        // With no state provider set, only the first view is driven, and the second keeps whatever
        // visibility it already had.
        if (this.listener == null) {
            if (this.leftView != null) {
                this.leftView.setVisibility(this.activeIds.size() <= 0 ? View.GONE :View.VISIBLE);
            }
        } else if (this.listener.isExpanded()) {
            if (this.leftView != null) {
                this.leftView.setVisibility(View.GONE);
            }
            if (this.rightView != null) {
                this.rightView.setVisibility(this.activeIds.size() <= 0 ? View.GONE :View.VISIBLE);
            }
        } else {
            if (this.leftView != null) {
                this.leftView.setVisibility(this.activeIds.size() <= 0 ? View.GONE :View.VISIBLE);
            }
            if (this.rightView != null) {
                this.rightView.setVisibility(View.GONE);
            }
        }
    }
}
