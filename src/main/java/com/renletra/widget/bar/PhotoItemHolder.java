package com.renletra.widget.bar;

import android.view.View;
import android.widget.ImageView;

import com.zallarix.zmgamesdk.R;
import com.renletra.model.PhotoItem;
import com.renletra.misc.Logger;

class PhotoItemHolder{

	final PhotoPrepareView owner;

	ImageView photoImage = null;
	private ImageView deleteButton = null;
	
	public PhotoItemHolder(PhotoPrepareView pOwner, View view) {
		super();
		owner = pOwner;
		photoImage = ((ImageView)view.findViewById(R.id.imageView_photo));
		deleteButton = ((ImageView)view.findViewById(R.id.imageView_delete));
	}

	public void bindDeleteListener(PhotoItem pItem, int position) {
		deleteButton.setOnClickListener(new DeleteClickListener(this, pItem));
	}

	public void loadImage(PhotoItem item)
	{
		if (item == null) {
			return;
		}
		
		String image = item.getImagePath();
		String thum = item.getThumbPath();
		Logger.log("test", "ImageGridAdapter, loadImage, image=" + image + ", thum="+ thum);
		
		//如果是显示的＋号
		boolean isAddIcon = "empty_id".equals(item.getId());
		// 8 is View.GONE and 0 is View.VISIBLE, so the add slot has no delete button.
		deleteButton.setVisibility(isAddIcon ? 8 : 0);
		
		if (isAddIcon)
		{
			// Clearing the bitmap here, and the background resource for photos below, keeps a
			// recycled row from showing what it held before.
			photoImage.setImageBitmap(null);
			photoImage.setBackgroundResource(R.drawable.sdk_add_icon);
		}
		else
		{
			photoImage.setBackgroundResource(0);
			if (thum == null || thum.length() == 0)
			{
				owner.imageLoader.a("file://" + image, "", photoImage, PhotoPrepareView.imageOptions, new FullImageLoadListener(this));
			}
			else
			{
				// ThumbLoadListener reads the image path back from the tag
				photoImage.setTag(image);
				owner.thumbPaths.put(image, thum);
				owner.imageLoader.a("file://" + thum, "", photoImage, PhotoPrepareView.imageOptions, new ThumbLoadListener(this));
			}
		}
	}
}
