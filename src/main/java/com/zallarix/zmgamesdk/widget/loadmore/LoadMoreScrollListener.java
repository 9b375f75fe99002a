/*
 * Watches the list's scroll, passes every event to the footer's own scroll listener, and asks the
 * footer to load more once scrolling stops at the end.
 */
package com.zallarix.zmgamesdk.widget.loadmore;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final LoadMoreFooter footer;
    private boolean scrolledToEnd;

    LoadMoreScrollListener(LoadMoreFooter footer) {
        this.footer = footer;
        scrolledToEnd = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The client listener is called first, before any load starts, so it sees each event
        // exactly as the list reported it.
        if (footer.scrollListener != null) {
            footer.scrollListener.onScrollStateChanged(view, scrollState);
        }

        // Load the next page once scrolling stops near the end of the list
        if (scrollState == SCROLL_STATE_IDLE && scrolledToEnd) {
            footer.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (footer.scrollListener != null) {
            footer.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The end counts as reached when the visible range touches the last or next-to-last row:
        // with 20 rows, first 15 and 4 visible, 19 >= 19 is true. An empty list gives 0 >= -1,
        // also true.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            scrolledToEnd = true;
        } else {
            scrolledToEnd = false;
        }
    }
}
