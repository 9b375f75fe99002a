/*
 * Routes taps on the strip by the tapped item. The add slot, whose id is "empty_id", calls
 * PhotoChannelMenu.create with the activity, its decor view and the view's
 * OnFilePathChosenListener. Any photo calls AlbumLauncher.launch with its position.
 */
package com.renletra.widget.bar;

import android.view.View;
import android.widget.AdapterView;

import com.renletra.activity.AlbumLauncher;
import com.renletra.model.PhotoItem;
import com.renletra.widget.PhotoChannelMenu;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoPrepareView owner;

	PhotoItemClickListener(PhotoPrepareView pPhotoPrepareView) {
		this.owner = pPhotoPrepareView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		try {
			if ("empty_id".equals(((PhotoItem)this.owner.adapter.getItem(position)).getId()))
			{
				PhotoChannelMenu.create(this.owner.activity, this.owner.activity.getWindow().getDecorView(), this.owner.owner);
			}
			else
			{
				AlbumLauncher.launch(this.owner.activity, position, 2, false);
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
}
