/*
 * Caches the text, thumbnail and container views of one AlbumAdapter row, so ImageRetryListener
 * can redraw that row's thumbnail.
 */
package com.renletra.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder
{
	TextView subtitleText;
	ImageView thumbnail;
	TextView titleText;
	RelativeLayout container;
	
	final AlbumAdapter adapter;
	
	ViewHolder(AlbumAdapter parent)
	{	
		adapter = parent;
		
		container = null;
	}
}
