/*
 * Reloads an AlbumAdapter row's thumbnail when the three-argument a callback fires, but only if
 * the failed URL matches the thumbPaths entry for the view's tag. The other two callbacks do
 * nothing.
 */
package com.renletra.adapter;

import android.graphics.Bitmap;
import android.view.View;

class ImageRetryListener extends com.a.a.b.f.c_2
{
	final AlbumAdapter adapter;
	final ViewHolder viewHolder;
	
	ImageRetryListener(AlbumAdapter parent, ViewHolder holder)
	{
		super();
		
		adapter = parent;
		viewHolder = holder;
	}
	
	@Override
	public void a(String imageUrl, View view)
	{
	}
	
	@Override
	public void a(String imageUrl, View view, com.a.a.b.a.b_2 reason)
	{
		switch (reason.a())
		{
        default:
        	break;  	
		}
		
		// The view's tag is the key into thumbPaths, so an absent or empty tag skips the retry.
		String thumbPath = (String)view.getTag();
		if ((thumbPath != null) && (thumbPath.length() != 0))
		{
			String key = (String)adapter.thumbPaths.get(thumbPath);
			String imageSource = "file://" + key;
			// Only retry when the failed load was the thumbnail registered for this view
			if ((imageSource != null) && (imageSource.equals(imageUrl)))
			{
				// The reload uses the tag itself as the file path and draws into this row's
				// thumbnail with the shared AlbumAdapter.displayOptions.
				adapter.imageLoader.a("file://" + thumbPath, "", viewHolder.thumbnail, AlbumAdapter.displayOptions);
			}
		}
	}
	
	@Override
	public void a(String imageUrl, View view, Bitmap loadedImage)
	{
	}
}
