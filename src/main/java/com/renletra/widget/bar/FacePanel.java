/*
 * Lays out all stored faces as pages of 21 cells for a GridPagerView. Each page holds 20 faces
 * followed by a delete cell. The last page is padded with blank cells up to slot 20, and then gets
 * its own delete cell. For example, 45 faces give faces 0–19 and a delete, faces 20–39 and a
 * delete, then faces 40–44, 15 blanks and a delete: 63 cells, or three pages. With no faces, the
 * panel has one page of 20 blanks and a delete.
 */
package com.renletra.widget.bar;

import android.content.Context;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.renletra.data.FaceInfo;
import com.renletra.store.FaceStore;
import com.renletra.widget.GridItem;
import com.renletra.widget.GridItemBinder;
import com.renletra.widget.GridPagerView;

import java.util.ArrayList;

public class FacePanel extends GridPagerView
{
    FaceStore faceData;

    public FacePanel(Context context)
    {
        super(context);
        faceData = FaceStore.getInstance(context);
        ArrayList<GridItem> arraylist = new ArrayList<GridItem>();
        int pages = 0;
        int i = 0;
        int l = 0;
        do
        {
            // Here i counts the cells already on the current page and l is the next face index.
            if(l >= faceData.getFaces().size())
                break;
            // every page holds 20 faces followed by a delete button
            if(i == 20)
            {
                // The delete cell closes the full page, and face l starts the next page, so i
                // restarts at 1 rather than 0.
                arraylist.add(new FaceItem(this, 1, null));
                i++;
                pages++;
                arraylist.add(new FaceItem(this, 0, (FaceInfo) faceData.getFaces().get(l)));
                l++;
                i = 1;
            } else
            {
                arraylist.add(new FaceItem(this, 0, (FaceInfo) faceData.getFaces().get(l)));
                i++;
                l++;
            }
        } while(true);
        // When i ended at exactly 20, only the closing delete cell is added.
        for(int k = i; k < 21; k++)
            if(k == 20)
                arraylist.add(new FaceItem(this, 1, null));
            else
                arraylist.add(new FaceItem(this, 3, null));

        setupPages(7, 3, arraylist, 1);
        setOnItemClickListener(new FacePanelListener(this));
    }

    public String getFaceText(FaceItem faceitem)
    {
        return faceitem.faceInfo.name;
    }

	@Override
	public int getItemCount() {
		// Returns the layout resource inflated for one face cell.
		return R.layout.sdk_face_item;
	}

	@Override
	public GridItemBinder createHolder(View view) {
		return new FaceViewHolder(this, view);
	}

}
