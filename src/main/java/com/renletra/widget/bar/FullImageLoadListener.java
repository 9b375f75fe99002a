/*
 * Logs, under the tag "test", the start and the failure of the full-image request that
 * PhotoItemHolder starts for items without a thumbnail path. The failure is logged with
 * failReason.a() as given.
 */
package com.renletra.widget.bar;

import android.view.View;

import com.a.a.b.a.b_2;
import com.a.a.b.f.c_2;
import com.renletra.misc.Logger;

class FullImageLoadListener extends c_2 {
	final PhotoItemHolder holder;

	FullImageLoadListener(PhotoItemHolder pPhotoItemHolder) {
		this.holder = pPhotoItemHolder;
	}

	@Override
	public void a(String imageUri, View view) {
		Logger.log("test", "ImageLoader, onLoadStarted, url=" + imageUri);
	}

	@Override
	public void a(String imageUri, View view, b_2 failReason) {
		Logger.log("test", "ImageLoader, onLoadFailed, url=" + imageUri + ", failReason=" + failReason.a());
	}
}
