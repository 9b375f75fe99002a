/*
 * Pages a grid of GridItems through a ViewPager, with a row of indicator dots beneath it.
 * setupPages must run before paging: it builds the CCGridPagerAdapter, records the page mode and
 * draws one dot per page. In mode 1 the first and last pages act as wrap-around pads, so the pager
 * starts on page 1 and their dots stay blank. GridPageChangeListener calls updateIndicator on each
 * selection, and the currentPage kept there is what click notifications use to look up items.
 */
package com.renletra.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.zmgamesdk.R;
import com.renletra.adapter.CCGridPagerAdapter;
import com.renletra.misc.ActivityRegistry;

import java.util.ArrayList;

public abstract class GridPagerView {
	private View rootView = null;
	ViewPager viewPager = null;
	private LinearLayout pointContainer = null;
	private CCGridPagerAdapter pagerAdapter = null;
	private int currentPage = -1;//-1 means that the index is invalid
	private ImageView[] indicators = null;
	private OnGridItemClickListener itemClickListener = null;
	private OnGridItemSelectedListener itemSelectedListener = null;
	int pageCount = 0;
	/**
	 * 0 is plain paging and 1 adds wrap-around pad pages at both ends; the value is -1 until
	 * setupPages runs.
	 */
	int pageMode = -1;
	private Context context = null;
	
	public Context getContext(){
		return context;
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public GridPagerView(Context context){
		this.context = context;
		rootView = View.inflate(this.context, R.layout.sdk_function_view, null);
		viewPager = (ViewPager)rootView.findViewById(R.id.content);
		pointContainer = (LinearLayout)rootView.findViewById(R.id.point_list);
	}

	public abstract int getItemCount();
	public abstract GridItemBinder createHolder(View itemView);
	
	protected void setupPages(int rows, int columns, 
			ArrayList<GridItem> itemList, int photoMode){
		pagerAdapter = new CCGridPagerAdapter(this,rows,columns,itemList,photoMode);
		viewPager.setAdapter(pagerAdapter);
		pageMode = photoMode;
		if(pageMode == 1){
			viewPager.setCurrentItem(1);
		}
		viewPager.setOnPageChangeListener(new GridPageChangeListener(this));
		currentPage = pageMode == 1?1:0;
		
		pageCount = pagerAdapter.getCount();
		// With fewer than two pages no dots are built.
		if(pageCount<2){
		}else{
			// 6dp right margin after each dot, converted to pixels.
			int pointMargin = ActivityRegistry.dpToPxFloat(6.0F, context);
            pointContainer.removeAllViews();
	        indicators = new ImageView[pageCount];
			for(int i=0;i<pageCount;++i){
	        	ImageView point = new ImageView(this.context);
	        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        	params.setMargins(0, 0, pointMargin, 0);
	        	point.setLayoutParams(params);
	        	//first page default selected
	        	switch(photoMode){
	        		case 0:
	        			point.setImageResource(i==0?R.drawable.sdk_page_indicator_focused:R.drawable.sdk_page_indicator_unfocused);
	        			break;
	        		case 1:
	        			// Pad pages still get an ImageView with no image, so dot positions line up
	        			// with page indices. With pageCount 5, the visible dots are 1..3 and dot 1
	        			// starts focused.
	        			if(i==0||i==pageCount-1){
	        				//none
	        			}else{
	        				point.setImageResource(i==1?R.drawable.sdk_page_indicator_focused:R.drawable.sdk_page_indicator_unfocused);
	        			}
	        			break;
	        	}
	        	indicators[i] = point;
	        	pointContainer.addView(point);
	        }        
		}
	}
	
	public void setOnItemClickListener(OnGridItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public void setOnItemSelectedListener(OnGridItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}
	
	public void notifyItemClick(int position){
		// currentPage stays -1 until setupPages runs, so clicks before that are dropped.
		if(itemClickListener == null || currentPage == -1){
			return;
		}
		GridItem gridItem = pagerAdapter.getItem(currentPage,position);
		itemClickListener.onItemClick(gridItem);	
	}
	
	public void notifySelected(int position, int column, int row, boolean isSet){
		if(itemSelectedListener == null){
			return;
		}
		GridItem gridItem = pagerAdapter.getItem(currentPage,position);
		itemSelectedListener.onItemSelected(gridItem,column,row,isSet);
	}
	
	/**
	 * 更新翻页导航圆点
	 */
	final void updateIndicator(int page) {
		// Moves the focused image from currentPage to page. Out-of-range pages are ignored, and in
		// mode 1 so are the pad pages, so currentPage never names a pad page there.
		if(pagerAdapter==null||indicators==null||pagerAdapter.getCount()==0){
			return;
		}
		int pageCount = pagerAdapter.getCount();
		if(currentPage == -1||page<0||page >= pageCount){
			return;
		}
		switch(pageMode){
			case 0:
				indicators[currentPage].setImageResource(R.drawable.sdk_page_indicator_unfocused);
				indicators[page].setImageResource(R.drawable.sdk_page_indicator_focused);
				this.currentPage = page;
				break;
			case 1:
				if(page==0||page==pageCount-1){
					//none
				}else{
					indicators[currentPage].setImageResource(R.drawable.sdk_page_indicator_unfocused);
					indicators[page].setImageResource(R.drawable.sdk_page_indicator_focused);
					this.currentPage = page;
				}
				break;
		}
	}
}
