/*
 * Shows a floating preview when a face cell is selected. For type 0 it loads the face's GIF and
 * name into the bar's preview views, moves the preview to the given coordinates and shows or hides
 * it. It then starts a PreviewThread that posts frame ticks to a PreviewHandler for as long as
 * InputFootBar.animating is true.
 */
package com.renletra.widget.bar;

import android.view.View;
import android.widget.RelativeLayout;

import com.renletra.data.FaceInfo;
import com.renletra.widget.GridItem;
import com.renletra.widget.OnGridItemSelectedListener;

class FacePreviewListener implements OnGridItemSelectedListener {
    final InputFootBar bar;

    FacePreviewListener(InputFootBar footBar) {
        bar = footBar;
    }

    public void onItemSelected(GridItem griditem, int i, int j, boolean flag)
    {
        FaceItem faceitem = (FaceItem)griditem;
        switch(faceitem.getType())
        {
        case 0:
            FaceInfo account = faceitem.getFaceInfo();
            bar.previewGif.setGif(account.gifSource, account.gifParam);
            // The Handler is created on the thread that delivers the selection, and frame ticks
            // run there.
            PreviewHandler previewhandler = new PreviewHandler(this);
            bar.previewText.setText(account.name);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(bar.facePreview.getLayoutParams());
            // The margins are in pixels and place the preview 20 px above the selected point: a
            // selection at (100, 300) puts the preview's top-left corner at (100, 280).
            layoutparams.setMargins(i, j - 20, 0, 0);
            bar.facePreview.setLayoutParams(layoutparams);
            if(flag)
                bar.facePreview.setVisibility(View.VISIBLE);
            else
                bar.facePreview.setVisibility(View.GONE);
            (new PreviewThread(this, previewhandler)).start();
            break;
        }
    }
}
