/*
 * Reports whether the menu is expanded; DotVisibilityHelper uses it to pick which dot view to
 * show.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

public interface MenuStateProvider {
    public boolean isExpanded();
}
