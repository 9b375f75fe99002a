/*
 * Logs the clicked tool's name and runs the item's own callback through dispatchClick.
 */
package com.renletra.widget.bar;

import com.renletra.misc.Logger;
import com.renletra.widget.GridItem;
import com.renletra.widget.OnGridItemClickListener;

class ToolItemListener implements OnGridItemClickListener {
    final ToolPanel panel;

    ToolItemListener(ToolPanel panel1) {
        panel = panel1;
    }

    public void onItemClick(GridItem griditem)
    {
        ToolItem tooltool = (ToolItem)griditem;
        Logger.log((new StringBuilder("tool ")).append(tooltool.getName()).toString());
        tooltool.dispatchClick();
    }
}
