/*
 * Builds the photo preparation strip. It inflates the layout, attaches a PhotoAdapter and a
 * PhotoItemClickListener to the HorizontalListView, and shares four things with them through
 * package fields: the activity, the AlbumData from SdkManager, the chosen-path listener and the
 * image loader. thumbPaths carries image-to-thumbnail paths from PhotoItemHolder to
 * ThumbLoadListener. Callers add getRootView to their layout and call refresh after the photo set
 * changes.
 */
package com.renletra.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.zallarix.lib.image.ImageLoaderManager;
import com.zallarix.zmgamesdk.R;
import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;
import com.renletra.widget.HorizontalListView;
import com.renletra.widget.OnFilePathChosenListener;

import java.util.Hashtable;

public class PhotoPrepareView {
	static d_2 imageOptions = null;
	
	Activity activity = null;
	AlbumData photoManager = null;
	PhotoAdapter adapter = null;

	OnFilePathChosenListener owner = null;
	Hashtable<String,String> thumbPaths = null;
	
	private View rootView = null;
	private HorizontalListView listView = null;
	
	private static g_2 loaderConfig = null;
	f_2 imageLoader = null;
	
	public PhotoPrepareView(Context ctx, OnFilePathChosenListener l) {
		// The context must be an Activity; any other Context fails this cast with a
		// ClassCastException.
		activity = (Activity) ctx;
		owner = l;
		
		rootView = View.inflate(activity, R.layout.sdk_photo_prepare_view, null);
		listView = (HorizontalListView) rootView.findViewById(R.id.content);
		adapter = new PhotoAdapter(this);
		listView.setAdapter(adapter);
		
		photoManager = SdkManager.getInstance().getConfig();
		thumbPaths = new Hashtable<String,String>();

		ImageLoaderManager.getInstance().init(activity.getApplication());
		imageLoader = ImageLoaderManager.getInstance().imageLoader;
		listView.setOnItemClickListener(new PhotoItemClickListener(this));
	}
	
	public View getRootView()
	{
		return rootView;
	}
	
	public int getPhotoCount() {
		return photoManager.getCount();
	}
	
	public void refresh()
	{
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
