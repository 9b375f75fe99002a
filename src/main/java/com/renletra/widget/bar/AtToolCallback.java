/*
 * Tool item callback that keeps a reference to the input foot bar.
 */
package com.renletra.widget.bar;

class AtToolCallback implements ToolItemCallback {
    final InputFootBar bar;

    AtToolCallback(InputFootBar footBar) {
        bar = footBar;
    }

    public void onToolClick(ToolItem tooltool)
    {
    }
}
