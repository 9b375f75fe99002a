/*
 * Holds one grid cell's views and rebinds them to whichever photo the cell shows, tagging each
 * view so that listeners and image callbacks can find the current photo. Images load from the
 * thumbnail path when one exists, after recording it in the adapter's thumbPaths so
 * ThumbLoadListener can fall back. Otherwise they load from the original path.
 */
package com.renletra.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zallarix.zmgamesdk.R;
import com.renletra.misc.Logger;
import com.renletra.model.PhotoItem;
import com.renletra.widget.checkbox.PhotoSelectImageCheckBox;

class PhotoItemHolder
{
	ImageView photoView = null;
	ImageView coverView = null;
	PhotoSelectImageCheckBox checkBox = null;
	
	final PhotoGridAdapter adapter;
	
	private PhotoItem item = null;
	
	public PhotoItemHolder(PhotoGridAdapter parent, View view)
	{
		adapter = parent;
		
        photoView = (ImageView)view.findViewById(R.id.imageView_photo);
        coverView = (ImageView)view.findViewById(R.id.cover);
        checkBox = (PhotoSelectImageCheckBox)view.findViewById(R.id.checkbox_select_item);
        // Listeners are attached once here and read the current photo from view tags when an event
        // fires, so bind need not rewire them.
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckChangeListener(new CheckChangeListener(this, parent));
        
        coverView.setOnClickListener(new CoverClickListener(this, parent));
	}
	
	public void bind(PhotoItem item)
	{
		this.item = item;
		
		// Tags must be refreshed on each bind. The checkbox and cover carry the PhotoItem, and the
		// photo view carries the original path that keys thumbPaths.
		checkBox.setTag(item);
		coverView.setTag(item);
		photoView.setTag(item.getPath());

		// The checkbox state comes from the item's own flag, not from the shared selection.
		if (item.isChecked())
		{
			checkBox.setChecked(true);
		}
		else
		{
			checkBox.setChecked(false);
		}
		
		loadImage(item);
	}
	
	public void loadImage(PhotoItem photo)
	{
		String imagePath = photo.getPath();
		String thumbPath = photo.getThumbPath();
		Logger.debug("test", "ImageGridAdapter, loadImage, image=" + imagePath + ", thum=" + thumbPath);
		
		// A null or empty thumbnail path loads the original file, with a listener that only logs.
		if ((thumbPath != null) && (thumbPath.length() != 0))
		{
			// Remember the thumbnail so a failed load can fall back to the original image
			adapter.thumbPaths.put(imagePath, thumbPath);
			adapter.loader.a("file://" + thumbPath, "", photoView, adapter.imageLoader, new ThumbLoadListener(this));
		}
		else
			adapter.loader.a("file://" + imagePath, "", photoView, adapter.imageLoader, new FallbackLoadListener(this));
   	
	}
}
