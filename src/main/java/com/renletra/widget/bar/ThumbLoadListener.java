/*
 * Handles the thumbnail request started by PhotoItemHolder, logging start, completion and failure.
 * When the thumbnail fails, it retries with the full image. The row's image view carries the full
 * path in its tag, and thumbPaths maps that path to its thumbnail.
 */
package com.renletra.widget.bar;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b_2;
import com.a.a.b.f.c_2;
import com.renletra.misc.Logger;

class ThumbLoadListener extends c_2 {
   final PhotoItemHolder holder;

	ThumbLoadListener(PhotoItemHolder pPhotoItemHolder) {
		this.holder = pPhotoItemHolder;
	}

	@Override
	public void a(String imageUri, View view) {
		Logger.log("test", "ImageLoader, onLoadStarted, url=" + imageUri);
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public void a(String imageUri, View view, b_2 failReason) {
		String reason = null;
		// Reason values outside the listed cases leave reason null, which is logged as "null".
		switch (failReason.a())  
	      {  
	      case IO_ERROR:  
	          reason = "Input/Output error";  
	          break;  
	      case DECODING_ERROR:  
	          reason = "Image can't be decoded";  
	          break;  
	      case NETWORK_DENIED:  
	          reason = "Downloads are denied";  
	          break;  
	      case OUT_OF_MEMORY:  
	          reason = "Out Of Memory error";  
	          break;  
	      case UNKNOWN:  
	          reason = "Unknown error";  
	          break;  
	      }  

		Logger.log("test", "ImageLoader, onLoadFailed, url=" + imageUri + ", failReason=" + reason);

		String path = (String) view.getTag();
		if (path == null || path.length() == 0) {
			return;
		}
		
		String thumb = "file://" + (String) this.holder.owner.thumbPaths.get(path);
		if ((thumb == null) || (!thumb.equals(imageUri))) {
			return;
		}

		// the thumbnail failed, fall back to the full image
		this.holder.owner.imageLoader.a("file://" + path, "", this.holder.photoImage, PhotoPrepareView.imageOptions);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		Logger.log("test", "ImageLoader, onLoadComplete, url=" + imageUri);
	}
	
}
