package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator dots in step with the pager. Only onPageSelected does any work.
 */
class EmoPageChangeListener implements ViewPager.OnPageChangeListener {
    final EmoBarPresenter presenter;

    EmoPageChangeListener(EmoBarPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // The pager and the indicator are both sized from emoData.getPageCount(), so a selected
        // position always has a matching dot.
        presenter.indicatorBar.selectPage(position);
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
