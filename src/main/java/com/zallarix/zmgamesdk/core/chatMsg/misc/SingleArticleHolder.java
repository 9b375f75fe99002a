/*
 * Binds a message that carries one article into a block with a title, an image and an abstract.
 * Tapping the block opens the article's URL, and a long-press listener is also attached. Views are
 * found once in the constructor, bind reads only the first article in the list, and setVisible
 * toggles the block.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.content.ArticleItem;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.ArrayList;

public class SingleArticleHolder{
	
	private LinearLayout root;
	private TextView titleView;
	private ImageView imageView;
	private TextView abstractView;
	
	/**
	 * Set by bind and read by the click listener at tap time.
	 */
	String url;
	
	public SingleArticleHolder(View view){
		
		
		root = (LinearLayout)view.findViewById(R.id.ll_single);
				
		titleView = (TextView)root.findViewById(R.id.tv_title);
		
		imageView = (ImageView)root.findViewById(R.id.sdv_img);
		
		abstractView = (TextView)root.findViewById(R.id.tv_abstract);
		
		setListeners();
		
	}

	private void setListeners(){
		
		root.setOnClickListener(new SingleArticleClickListener(SingleArticleHolder.this));
		
		root.setOnLongClickListener(new SingleArticleLongClickListener(SingleArticleHolder.this));
	
	}
	
	public void bind(ArrayList<ArticleItem> articleList){
		
		// Only the first article is used, so the list must not be empty.
		ArticleItem articleItem = articleList.get(0);
		
		String title = articleItem.getTitle();
		
		String imgUrl = articleItem.getImageUrl();
		
		String abstractStr = articleItem.getAbstract();
		
		url = articleItem.getUrl();

		StackLog.log((Object) ("imgUrl="+imgUrl));

		// Null or empty title and abstract become empty strings, so setText clears text left from
		// a previous bind.
		if(TextUtils.isEmpty(title)){
			
			title = "";
		}
		// The image is loaded only when the article has an image URL.
		if(!TextUtils.isEmpty(imgUrl)){
			
			ImageLoader.loadImage(imgUrl, imageView);

		}

		if(TextUtils.isEmpty(abstractStr)){
			
			abstractStr = "";
		}
		
		 titleView.setText(title);
		 abstractView.setText(abstractStr);
	}
	
	public void setVisible(boolean isVisible){
		
		root.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
}
