/*
 * Feeds a photo grid from a list the caller owns, reusing each inflated cell through a
 * PhotoItemHolder that binds the photo, wires its checkbox and cover, and starts its image load.
 * Selection state lives in the AlbumData held by the SdkManager singleton, so these adapters and
 * their listeners share one selection. The holder's listeners reach back into this adapter's
 * package fields for the limit, loader, thumbnail map, activity and click listener. Data-change
 * listeners are told before the attached views refresh.
 */
package com.renletra.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.zallarix.lib.image.ImageLoaderManager;
import com.zallarix.zmgamesdk.R;
import com.renletra.activity.BaseActivity;
import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;
import com.renletra.misc.AdapterCallback;
import com.renletra.misc.UniqueSet;
import com.renletra.model.PhotoItem;

import java.util.Hashtable;
import java.util.LinkedList;

public class PhotoGridAdapter extends BaseAdapter
{    
	private LinkedList<PhotoItem> photos;
	
	private OnDataChangedListener dataListener;

	// Maps an image path to its thumbnail path
	Hashtable<String, String> thumbPaths;
	
	f_2 loader = null;
	
	static d_2 imageLoader = null;
	private static g_2 displayOptions = null;
	
	private UniqueSet<View> viewRecycler = null;
	
	AlbumData selectionManager = null;
	/**
	 * The limit defaults to 9 until setMaxSelect changes it, and CheckChangeListener rejects a
	 * check once the shared count reaches it.
	 */
	int maxSelect = 9;
	
	Activity activity;
	
	OnPhotoClickListener itemClickListener = null;
	
	AdapterCallback callback = new CallbackImpl(this);
	
    public PhotoGridAdapter(final BaseActivity activity, LinkedList<PhotoItem> photos)
    {    	
        this.photos = photos;
        viewRecycler = new UniqueSet<View>();
        thumbPaths = new Hashtable<String, String>();
        this.activity = activity;
        
        // This is fetched once from the SdkManager singleton, so after that singleton is reset
        // this adapter still uses the old AlbumData.
        selectionManager = SdkManager.getInstance().getConfig();
    	
    	// Init runs with the application rather than the activity, and only after it does the
    	// constructor read the loader field from the manager.
    	ImageLoaderManager.getInstance().init(activity.getApplication());
    	loader = ImageLoaderManager.getInstance().imageLoader;
    }
    
    public void setDataListener(OnDataChangedListener listener)
    {
    	dataListener = listener;
    }
    
    public void setMaxSelect(int count)
    {
    	maxSelect = count;
    }
    
	@Override
	public int getCount()
	{
		// A null list counts as empty, so the grid shows no cells.
		return photos == null ? 0 : photos.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// This always returns null, and getItemId always returns 0, because cells bind straight
		// from photos in getView.
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
    	PhotoItemHolder holder = null;
    	// A recycled view already carries its holder as its tag. Only a fresh inflate builds a
    	// holder, which is also when its listeners are wired, once.
    	if (convertView == null){
    		convertView = View.inflate(activity, R.layout.sdk_photo_item, null);
    		holder = new PhotoItemHolder(this, convertView);
    		convertView.setTag(holder);        
    	}else{
    		holder = (PhotoItemHolder)convertView.getTag();
    	}
    	
    	// Rebinding on every call is needed because a recycled holder still holds its previous
    	// photo's tags, check state and image.
    	holder.bind(photos.get(position));
    	
    	viewRecycler.add(convertView);
    	
    	return convertView;
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		// The data listener runs before super refreshes the attached views.
		if (dataListener != null)
			dataListener.onDataChanged();
		
		super.notifyDataSetChanged();
	}
	
	/**
	 * Notifies only the data listener and does not ask the attached views to redraw.
	 */
	public void fireDataChanged()
	{
    	if (dataListener != null)
			dataListener.onDataChanged();
	}
}
