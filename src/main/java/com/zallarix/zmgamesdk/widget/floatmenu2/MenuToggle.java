/*
 * Contract for a menu toggle that can be placed, shown or hidden, enabled or disabled, and queried
 * for its checked state.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

public interface MenuToggle {
    public void setPosition(int x, int y);

    public void show();
    public void hide();
    public void enable();
    public void disable();

    public boolean isChecked();
 }
