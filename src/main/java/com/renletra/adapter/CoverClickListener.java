/*
 * Forwards a tap on a photo's cover to the adapter's click listener, passing the photo and its
 * index in the selection.
 */
package com.renletra.adapter;

import android.view.View;

import com.renletra.model.PhotoItem;

class CoverClickListener implements View.OnClickListener
{
	final PhotoItemHolder holder;
	final PhotoGridAdapter adapter;
	
	CoverClickListener(PhotoItemHolder itemHolder, PhotoGridAdapter parent)
	{
		holder = itemHolder;
		adapter = parent;
	}

	@Override
	public void onClick(View view)
	{
		PhotoItem item = (PhotoItem)holder.coverView.getTag();
		
		// This index is within the selection, not the grid, so an unselected photo gives -1 and
		// the tap is ignored, as is any tap while no listener is set.
		int position = holder.adapter.selectionManager.indexOf(item);
		
		if ((position != -1) && (holder.adapter.itemClickListener != null))
			holder.adapter.itemClickListener.onItemClick(item, position);
	}
}
