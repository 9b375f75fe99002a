/*
 * Logs the start and failure callbacks for a photo loaded straight from its original path, and
 * takes no recovery step when that load fails.
 */
package com.renletra.adapter;

import android.view.View;

import com.renletra.misc.Logger;

class FallbackLoadListener extends com.a.a.b.f.c_2
{
	final PhotoItemHolder holder;
	
	FallbackLoadListener(PhotoItemHolder itemHolder)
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
		Logger.debug("test", "ImageLoader, onLoadFailed, url=" + imageUrl + ", failReason=" + reason.a());
	}
}
