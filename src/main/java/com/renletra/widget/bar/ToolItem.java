/*
 * One entry in the tool grid: a label, an icon resource, an action callback and a flag that shows
 * a count badge. ToolItemListener calls dispatchClick, which forwards the item to its callback. An
 * iconRes of -1 tells ToolViewHolder to show no image.
 */
package com.renletra.widget.bar;

import com.renletra.widget.GridItem;

public class ToolItem extends GridItem
{

    private String name;
    private int iconRes;
    private ToolItemCallback callback;
    private boolean showCounter;

    public ToolItem(String name, int icon, ToolItemCallback callback)
    {
        this.name = null;
        this.iconRes = -1;
        this.callback = null;
        showCounter = false;
        this.name = name;
        iconRes = icon;
        this.callback = callback;
        showCounter = false;
    }

    /**
     * The boolean sets showCounter, which ToolViewHolder reads to decide whether the count badge
     * is visible.
     */
    public ToolItem(String name, int icon, ToolItemCallback callback, boolean hasIcon)
    {
        this.name = null;
        this.iconRes = -1;
        this.callback = null;
        showCounter = false;
        this.name = name;
        iconRes = icon;
        this.callback = callback;
        showCounter = hasIcon;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    public String getName()
    {
        return name;
    }

    public boolean isShowCounter()
    {
        return showCounter;
    }

    public void dispatchClick()
    {
        // An item built with a null callback ignores clicks.
        if(callback != null)
            callback.onToolClick(this);
    }
}
