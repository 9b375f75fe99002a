/*
 * Builds one list row per ImageFolder, inflating a row only when no recycled view is given and
 * otherwise reusing the ViewHolder kept in the view's tag. Each bind sets the album name, the
 * photo count and the first photo's image. When that photo has a thumbnail path, the thumbnail
 * file goes to imageLoader with an ImageRetryListener and the image-to-thumbnail pair is stored in
 * thumbPaths; otherwise the original file goes with a FailureIgnoringListener. Row taps go to
 * whatever listener setOnItemClickListener last set.
 */
package com.renletra.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.zallarix.lib.image.ImageLoaderManager;
import com.zallarix.zmgamesdk.R;
import com.renletra.activity.BaseActivity;
import com.renletra.model.ImageFolder;
import com.renletra.model.PhotoItem;

import java.util.Hashtable;
import java.util.List;

/**
 * One row per album: the first photo's thumbnail, the album name and its photo count. A tap on
 * a row goes to the MaxCountListener with the row's position.
 */
public class AlbumAdapter extends BaseAdapter
{
	private final BaseActivity activity;
	private final List<ImageFolder> folders;
	private MaxCountListener itemClickListener = null;

	// Maps an image path to its thumbnail path
	Hashtable thumbPaths;

	f_2 imageLoader;

	static d_2 displayOptions = null;

	public AlbumAdapter(BaseActivity activity, List<ImageFolder> folders)
	{
		this.activity = activity;
		this.folders = folders;
		thumbPaths = new Hashtable();
		// The manager is initialised with the application before its imageLoader field is read on
		// the next line.
		ImageLoaderManager.getInstance().init(activity.getApplication());
		imageLoader = ImageLoaderManager.getInstance().imageLoader;
	}

	public void setOnItemClickListener(MaxCountListener listener)
	{
		itemClickListener = listener;
	}

	public ImageFolder getFolder(int position)
	{
		return folders.get(position);
	}

	@Override
	public int getCount()
	{
		// A null folder list shows as an empty list rather than failing here.
		return folders == null ? 0 : folders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getFolder(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = View.inflate(activity, R.layout.sdk_album_item, null);
			holder = new ViewHolder(this);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_album_item);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_album_cover);
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_album_name);
			holder.subtitleText = (TextView)convertView.findViewById(R.id.tv_album_count);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		ImageFolder folder = getFolder(position);
		holder.titleText.setText(folder.getName());
		holder.subtitleText.setText(String.valueOf(folder.getPhotos().size()));
		// A new listener is set on every bind, so a recycled row reports the position it now
		// shows, not the one it was inflated for.
		holder.container.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With no listener set, taps are ignored.
				if (itemClickListener != null)
					itemClickListener.setMaxCount(position);
			}
		});

		// A recycled row would otherwise keep the previous album's cover, which would stay visible
		// for an album without photos.
		holder.thumbnail.setImageBitmap(null);
		if (!folder.getPhotos().isEmpty())
		{
			// The cover is the album's first photo in list order.
			PhotoItem cover = folder.getPhotos().getFirst();
			String imagePath = cover.getPath();
			String thumbPath = cover.getThumbPath();
			// ImageRetryListener reads the image path back from the tag
			holder.thumbnail.setTag(imagePath);
			// A null or empty thumbnail path falls through to loading the original file.
			if ((thumbPath != null) && (thumbPath.length() != 0))
			{
				// Remember the thumbnail so a failed load can fall back to the original image
				thumbPaths.put(imagePath, thumbPath);
				imageLoader.a("file://" + thumbPath, "", holder.thumbnail, displayOptions, new ImageRetryListener(this, holder));
			}
			else
				imageLoader.a("file://" + imagePath, "", holder.thumbnail, displayOptions, new FailureIgnoringListener(this));
		}
		return convertView;
	}
}
