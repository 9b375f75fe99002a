/*
 * Feeds a ListView with article rows, reusing inflated row views through an ArticleItemHolder kept
 * in each view's tag; setItems swaps the list in, and the caller then notifies the adapter.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.chatMsg.content.ArticleItem;

import java.util.List;

public class ArticleAdapter extends BaseAdapter{
	
	private Activity activity = ZMGameSDK.defaultSDK().getActivity();
	
	/**
	 * The activity and inflater come from the shared SDK instance when the adapter is built, so an
	 * activity must exist by then.
	 */
	private LayoutInflater inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
		
	private List<ArticleItem> items;

	/**
	 * Stores the list by reference; changes show only after notifyDataSetChanged.
	 */
	public void setItems(List<ArticleItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows appear before setItems.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
			
			// Out-of-range positions return null instead of throwing.
			return arg0 >= 0 && arg0 < items.size() ? items.get(arg0) : null;
		
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ArticleItemHolder itemHolder;

		// Inflate and create a holder only for new rows; recycled views already carry theirs in
		// the tag.
		if(convertView == null ){
			
			int layoutId = R.layout.public_account_article_item;
			
			convertView = inflater.inflate(layoutId, null);
			
			itemHolder = new ArticleItemHolder(ArticleAdapter.this, convertView);
			
			convertView.setTag(itemHolder);
		}else{
			
			itemHolder = (ArticleItemHolder)convertView.getTag();	
		}

		// Bind on every call, because a recycled view may have shown a different article.
		itemHolder.bind(items.get(position));

		return convertView;

	}
}
