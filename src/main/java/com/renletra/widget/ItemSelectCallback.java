/*
 * Callback that receives a ScrollState when an item is selected.
 */
package com.renletra.widget;

public interface ItemSelectCallback {
    void onItemSelected(ScrollState state);
}
