/*
 * Splits a flat list of GridItem into pages of columns x rows cells and builds one GridView per
 * page for a GridPagerView. realPage maps each pager position to a data page, adding one wrap page
 * at each end in mode 1. Each page's cells come from a PageAdapter, which inflates the pager's
 * item layout and binds items through the pager's binder. One CellListener per page sends taps,
 * long presses and the release that ends a long press back to the pager, and sets InputFootBar's
 * animating flag for the duration of the press.
 */
package com.renletra.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.renletra.widget.GridItem;
import com.renletra.widget.GridItemBinder;
import com.renletra.widget.GridPagerView;
import com.renletra.widget.bar.InputFootBar;

import java.util.ArrayList;

/**
 * Pages of a GridPagerView, each a grid of columns x rows cells. In mode 1 a copy of the last
 * page comes first and a copy of the first page last, so paging wraps around.
 */
public class CCGridPagerAdapter extends PagerAdapter {
    private final GridPagerView pager;
    private final int columns;
    private final int perPage;
    private final ArrayList<GridItem> items;
    private final int mode;
    private final int realPages;

    public CCGridPagerAdapter(GridPagerView pager, int columns, int rows, ArrayList<GridItem> items, int mode) {
        this.pager = pager;
        this.columns = columns;
        // Clamped to at least 1 so the page count below never divides by zero; with 0 columns each
        // page holds one item.
        this.perPage = Math.max(1, columns * rows);
        this.items = items == null ? new ArrayList<GridItem>() : items;
        this.mode = mode;
        // Ceiling division: 10 items at 8 per page gives (10 + 7) / 8 = 2 pages, and 0 items gives
        // 0.
        this.realPages = (this.items.size() + perPage - 1) / perPage;
    }

    @Override
    public int getCount() {
        // With no items, mode 1 adds no wrap pages and the pager stays empty.
        if (mode == 1 && realPages > 0) {
            return realPages + 2;
        }
        return realPages;
    }

    /**
     * In mode 1 with 2 real pages the pager has 4 positions, mapped 0 to 1, 1 to 0, 2 to 1 and 3
     * to 0; other modes use the position as it is.
     */
    private int realPage(int page) {
        if (mode != 1) {
            return page;
        }
        if (page == 0) {
            return realPages - 1;
        }
        if (page == realPages + 1) {
            return 0;
        }
        return page - 1;
    }

    /**
     * The item in the given cell of the given page, or null for a cell past the last item.
     */
    public GridItem getItem(int page, int position) {
        // Example: mode 1, 8 per page, pager page 1, cell 3 maps to real page 0 and list index 3.
        int index = realPage(page) * perPage + position;
        // A cell at or past perPage gives null even when the computed index would land on a later
        // page's item.
        if (position < 0 || position >= perPage || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(columns);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(android.R.color.transparent);
        // The page adapter gets the pager position; it applies realPage itself, so wrap pages
        // repeat the right cells.
        grid.setAdapter(new PageAdapter(position));
        // One listener handles click, long click and touch, so the position saved on a long press
        // is still there when the release arrives.
        CellListener listener = new CellListener();
        grid.setOnItemClickListener(listener);
        grid.setOnItemLongClickListener(listener);
        grid.setOnTouchListener(listener);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The cells of one page, drawn by the pager's item layout and binder.
     */
    private class PageAdapter extends BaseAdapter {
        private final int page;

        PageAdapter(int page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            int start = realPage(page) * perPage;
            // Example: 10 items, 8 per page, real page 1 starts at 8 and shows min(8, 2) = 2
            // cells; Math.max keeps the count from going negative.
            return Math.max(0, Math.min(perPage, items.size() - start));
        }

        @Override
        public Object getItem(int position) {
            return CCGridPagerAdapter.this.getItem(page, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The view is inflated from the resource id returned by pager.getItemCount().
            View view = View.inflate(parent.getContext(), pager.getItemCount(), null);
            GridItemBinder binder = pager.createHolder(view);
            // Any position below getCount lies inside the page and the list, so the item bound
            // here is never null.
            binder.bind((GridItem) getItem(position));
            return view;
        }
    }

    /**
     * A tap picks a cell. A long press shows the cell's preview, which stays until the finger is
     * lifted.
     */
    private class CellListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnTouchListener {
        /**
         * -1 means no long press is in progress.
         */
        private int pressedPosition = -1;
        private int pressedX = 0;
        private int pressedY = 0;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the cell's index within this page, not its index in the whole list.
            pager.notifyItemClick(position);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            int[] location = new int[2];
            // Window coordinates, so the pager can place the preview over the pressed cell.
            view.getLocationInWindow(location);
            pressedPosition = position;
            pressedX = location[0];
            pressedY = location[1];
            // Stops the grid's parent from intercepting the rest of the gesture, so moving the
            // finger does not swipe pages and the release reaches onTouch.
            parent.getParent().requestDisallowInterceptTouchEvent(true);
            InputFootBar.setAnimating(true);
            pager.notifySelected(position, pressedX, pressedY, true);
            // Returning true consumes the long press, so no item click fires when the finger
            // lifts.
            return true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            // Both lift and cancel end a long press; touches with no press in progress change
            // nothing.
            if (pressedPosition != -1 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                InputFootBar.setAnimating(false);
                // The pager gets the same position and coordinates as at the press, with false to
                // close the preview.
                pager.notifySelected(pressedPosition, pressedX, pressedY, false);
                pressedPosition = -1;
            }
            // Returning false leaves taps and scrolling to the grid.
            return false;
        }
    }
}
