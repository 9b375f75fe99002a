/*
 * Holds one entry of the more menu: sort order, icon and title resource ids, badge flag and click
 * listener. MenuItemViewHolder reads these package-private fields directly in bind.
 */
package com.zallarix.zmgamesdk.widget.floatmenu.item;

import android.support.annotation.NonNull;
import android.view.View;

public class MoreMenuItem implements Comparable {

    int order = 0;
    int iconRes = 0;
    int title = 0;
    boolean badgeVisible = false;
    View.OnClickListener clickListener = null;

    @Override
    public int compareTo(Object o) {
        // Any object that is not a MoreMenuItem makes this cast throw ClassCastException.
        return compareByOrder((MoreMenuItem) o);
    }

    public MoreMenuItem(int order, int iconRes, int title) {
        this.order = order;
        this.iconRes = iconRes;
        this.title = title;
    }

    public void setClickListener(View.OnClickListener click) {
        clickListener = click;
    }



    /**
     * Sorts by ascending order: an item with order 3 against one with order 5 gives -2, so the
     * order-3 item comes first.
     */
    public int compareByOrder(@NonNull MoreMenuItem another) {
        return this.order - another.order;
    }

    public void setBadgeVisible(boolean visible) {
        this.badgeVisible = visible;
    }

    @Override
    public String toString() {
        return "MoreMenuItem" + "{" + order + "}";
    }
}
