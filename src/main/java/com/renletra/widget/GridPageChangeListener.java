/*
 * Feeds ViewPager page events to GridPagerView: each selected page updates the indicator dots, and
 * in mode 1 settling on an edge page wraps around.
 */
package com.renletra.widget;

import android.support.v4.view.ViewPager;

class GridPageChangeListener implements ViewPager.OnPageChangeListener {
	final GridPagerView pagerView;

	GridPageChangeListener(GridPagerView gridpagerview) {
		pagerView = gridpagerview;
	}

	public void onPageScrollStateChanged(int i) {
		// State 0 is idle. With pageCount 5, settling on page 4 jumps to page 1 and settling on
		// page 0 jumps to page 3, without animation.
		if(i==0&&pagerView.pageMode==1){
			if(pagerView.viewPager.getCurrentItem()==pagerView.pageCount-1){
				pagerView.viewPager.setCurrentItem(1, false);
			}else if(pagerView.viewPager.getCurrentItem()==0){
				pagerView.viewPager.setCurrentItem(pagerView.pageCount-2, false);
			}
		}
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		pagerView.updateIndicator(i);
	}
}
