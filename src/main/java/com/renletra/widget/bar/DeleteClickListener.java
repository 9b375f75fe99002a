/*
 * Deletes one photo when its delete button is tapped. The item goes to the owner's
 * AlbumData.removePhoto, then notifyDataSetChanged makes the strip rebuild from the new count.
 */
package com.renletra.widget.bar;

import android.view.View;

import com.renletra.model.PhotoItem;

class DeleteClickListener implements View.OnClickListener {
	final PhotoItem item;
	final PhotoItemHolder holder;

	DeleteClickListener(PhotoItemHolder holder, PhotoItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		this.holder.owner.photoManager.removePhoto(this.item);
		this.holder.owner.adapter.notifyDataSetChanged();
	}
}
