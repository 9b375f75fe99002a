/*
 * Logs the progress of a thumbnail load, and when the thumbnail fails, reloads the photo from its
 * original path. The fallback relies on the adapter's thumbPaths map, which
 * PhotoItemHolder.loadImage fills before it starts the load.
 */
package com.renletra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.renletra.misc.Logger;

class ThumbLoadListener extends com.a.a.b.f.c_2
{
	final PhotoItemHolder holder;
	
	ThumbLoadListener(PhotoItemHolder itemHolder)
	{
		super();
		
		holder = itemHolder;
	}

	@Override
	public void a(String imageUrl, View view)
	{
		Logger.debug("test", "ImageLoader, onLoadStarted, url=" + imageUrl);
	}
	
	@Override
	public void a(String imageUrl, View view, com.a.a.b.a.b_2 reason)
	{
		String reasonText = null;
		// The reason is turned into readable text for the log only, and an unlisted reason logs
		// null.
		switch (reason.a())
		{ 
		 case IO_ERROR:
			 reasonText = "Input/Output error";
			 break;
		 case DECODING_ERROR:
			 reasonText = "Image can't be decoded";
			 break;
		 case NETWORK_DENIED:
			 reasonText = "Downloads are denied";
			 break;
		 case OUT_OF_MEMORY:
			 reasonText = "Out Of Memory error";
			 break;
		 case UNKNOWN:
			 reasonText = "Unknown error";
			 break;
        default:
        	break;  	
		}
		
		Logger.debug("test", "ImageLoader, onLoadFailed, url=" + imageUrl + ", failReason=" + reasonText);
		
		// The thumbnail failed: load the original image instead
		String thumbPath = (String)view.getTag();
		if ((thumbPath != null) && (thumbPath.length() != 0))
		{
			String fallbackImagePath = holder.adapter.thumbPaths.get(thumbPath);
			String imageSource = "file://" + fallbackImagePath;
			if ((imageSource != null) && (imageSource.equals(imageUrl)))
			{
				// This load passes no listener, so a failure of the original image starts no
				// further fallback.
				holder.adapter.loader.a("file://" + thumbPath, "", holder.photoView, holder.adapter.imageLoader);
			}
		}
	}
	
	@Override
	public void a(String imageUrl, View view, Bitmap loadedImage)
	{
		Logger.debug("test", "ImageLoader, onLoadComplete, url=" + imageUrl);
	}
}
