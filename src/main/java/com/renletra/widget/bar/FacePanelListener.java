/*
 * Grid click listener that FacePanel attaches to itself. Its switch on the item type has only a
 * default branch, which returns.
 */
package com.renletra.widget.bar;

import com.renletra.widget.GridItem;
import com.renletra.widget.OnGridItemClickListener;

class FacePanelListener implements OnGridItemClickListener {
    final FacePanel panel;

    FacePanelListener(FacePanel panel1) {
        panel = panel1;
    }

    public void onItemClick(GridItem griditem)
    {
        FaceItem faceitem = (FaceItem)griditem;
        switch(faceitem.getType())
        {
        default:
            return;
        }
    }
}
