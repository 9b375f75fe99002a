/*
 * Action run when a tool grid item is clicked.
 */
package com.renletra.widget.bar;

interface ToolItemCallback {
    void onToolClick(ToolItem tooltool);
}
