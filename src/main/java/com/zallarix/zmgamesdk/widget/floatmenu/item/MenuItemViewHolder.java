/*
 * Finds the container, icon, label and badge views of one menu row once in the constructor, then
 * fills them from a MoreMenuItem in bind. Visibility and enabled state are applied to the
 * container view only.
 */
package com.zallarix.zmgamesdk.widget.floatmenu.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemViewHolder {

    private View container = null;
    private ImageView icon = null;
    private TextView label = null;
    private View badge = null;

    /**
     * All four ids must resolve under containerView, since bind and the setters use the fields
     * without null checks.
     */
    public MenuItemViewHolder(View containerView, int containerId, int iconId, int labelId, int badgeId) {
        container = containerView.findViewById(containerId);
        icon = (ImageView) containerView.findViewById(iconId);
        label = (TextView) containerView.findViewById(labelId);
        badge = containerView.findViewById(badgeId);
    }

    public void bind(MoreMenuItem item) {
        icon.setImageResource(item.iconRes);
        label.setText(item.title);
        container.setOnClickListener(item.clickListener);
        // GONE rather than INVISIBLE, so a hidden badge takes no room in the row layout.
        badge.setVisibility(item.badgeVisible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setEnabled(boolean enabled) {
        container.setEnabled(enabled);
    }
}
