/*
 * Supplies the rows of PhotoPrepareView's horizontal strip. It reads the selected photos from the
 * owner's AlbumData, adds a trailing slot holding the "empty_id" item until nine photos are
 * chosen, and fills each row through a PhotoItemHolder stored in the row's tag.
 */
package com.renletra.widget.bar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.renletra.model.PhotoItem;

class PhotoAdapter extends BaseAdapter{

	final PhotoPrepareView owner;

	PhotoAdapter(PhotoPrepareView photoPrepareView) {
		this.owner = photoPrepareView;
	}

	@Override
	public int getCount() {
		int count = this.owner.photoManager.getCount();
		// one extra slot for the add icon while below the limit
		return count < 9 ? count + 1 : count;
	}

	@Override
	public Object getItem(int position) {
		// Positions below the photo count map to the selected photos in stored order. The one slot
		// past them returns the empty item that draws the add icon.
		if (position + 1 <= this.owner.photoManager.getCount()) {
			return this.owner.photoManager.getSelectedPhotos().valueAt(position);
		}
		return this.owner.photoManager.getEmptyItem();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoItemHolder holder = null;
		if (convertView != null)
		{
			holder = (PhotoItemHolder) convertView.getTag();
		}
		else
		{
			convertView = View.inflate(this.owner.activity, R.layout.sdk_photo_prepare_item, null);
			holder = new PhotoItemHolder(this.owner, convertView);
			convertView.setTag(holder);
		}
		PhotoItem item = (PhotoItem) getItem(position);
		holder.loadImage(item);
		holder.bindDeleteListener(item, position);
		return convertView;
	}
	
}
