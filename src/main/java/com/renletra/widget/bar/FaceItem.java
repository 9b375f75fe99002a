/*
 * Grid cell for the face panel. Its type selects what is shown: 0 is a face, 1 is delete, 2 is
 * send and 3 is a blank. Only type 0 items carry a FaceInfo; the others hold null.
 */
package com.renletra.widget.bar;

import com.renletra.data.FaceInfo;
import com.renletra.widget.GridItem;

class FaceItem extends GridItem {
    final FacePanel panel;
    private int type;
    FaceInfo faceInfo;

    public FaceItem(FacePanel panel1, int type1, FaceInfo account)
    {
        super();
        type = 0;
        panel = panel1;
        type = type1;
        faceInfo = account;
    }

    public FaceInfo getFaceInfo()
    {
        return faceInfo;
    }

    public int getType()
    {
        return type;
    }
}
