/*
 * Receives a tapped photo together with its index in the current selection.
 */
package com.renletra.adapter;

import com.renletra.model.PhotoItem;

public abstract interface OnPhotoClickListener
{
	public abstract void onItemClick(PhotoItem item, int position);
}
