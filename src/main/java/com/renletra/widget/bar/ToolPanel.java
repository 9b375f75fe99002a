/*
 * Tool grid shown in the bar's panel. setItems lays the given ToolItems out through setupPages,
 * createHolder binds each cell with a ToolViewHolder, and clicks go through ToolItemListener to
 * each item's callback.
 */
package com.renletra.widget.bar;

import android.content.Context;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.renletra.widget.GridItem;
import com.renletra.widget.GridItemBinder;
import com.renletra.widget.GridPagerView;

import java.util.ArrayList;

public class ToolPanel extends GridPagerView
{

    private ArrayList<GridItem> items;

    public ToolPanel(Context context)
    {
    	super(context);
        items = null;
        setOnItemClickListener(new ToolItemListener(this));
    }

    public void setItems(ArrayList<GridItem> a)
    {
        // Keeps the caller's list object, the same one InputFootBar clears and refills before
        // calling setItems again.
        items = a;
        setupPages(4, 2, a, 0);
    }

	@Override
	public int getItemCount() {
		// Returns the layout resource inflated for one tool cell.
		return R.layout.sdk_chat_tool_item;
	}

	@Override
	public GridItemBinder createHolder(View view) {
		return new ToolViewHolder(this, view);		
	}
}
