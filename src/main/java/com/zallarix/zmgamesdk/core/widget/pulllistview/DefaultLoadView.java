/*
 * Inflates a PullListView with three panels for empty, waiting and load error, and updateState
 * shows exactly one of the four from the item count and the loading and error flags. The list is
 * configured through the LoadViewBuilder that getPreparer returns; updateState is then called
 * after data changes to notify the adapter and pick the visible view.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

public class DefaultLoadView extends RelativeLayout {
	private static final int layoutRes = R.layout.layout_default_load;
	PullListView listView = null;
	private View noCommentView = null;
	TextView noCommentText = null;
	private ImageView noCommentIcon = null;
	private View waitView = null;
	private View errorView = null;
	private TextView errorText = null;
	private boolean loading = false;
	private boolean error = false;

	public DefaultLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutRes, this);
		// readAttributes only binds the child views, so it must run after the inflation above; the
		// array is recycled once it returns.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonInputLayout);
		readAttributes(array);
		array.recycle();
	}

	private void readAttributes(TypedArray array) {
		bindViews();
	}

	private void bindViews() {
		listView = (PullListView) findViewById(R.id.lv_comment);
		noCommentView = (View) findViewById(R.id.rl_no_comment);
		noCommentIcon = (ImageView) findViewById(R.id.noCommentIv);
		noCommentText = (TextView) findViewById(R.id.tv_no_comment);
		waitView = (View) findViewById(R.id.rl_wait_response);
		errorView = (View) findViewById(R.id.rl_load_error);
		errorText = (TextView) findViewById(R.id.tv_load_error);
	}

	/**
	 * Overloads View.setVisibility with a boolean and touches only the inner list.
	 */
	public void setVisibility(boolean visible) {
		listView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSelector(@DrawableRes int selector) {
		listView.setSelector(selector);
	}

	public LoadViewBuilder getPreparer() {
		return new LoadViewBuilder(this);
	}

	public void updateState() {
		int count;
		if (listView.getAdapter() != null) {
			ListAdapter adapter = listView.getAdapter();
			// ListView wraps its adapter in a HeaderViewListAdapter once head or foot views are
			// added, so it is unwrapped to reach the BaseAdapter that can be notified.
			if (adapter instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter wrappedAdapter = (HeaderViewListAdapter) adapter;
				adapter = wrappedAdapter.getWrappedAdapter();
			}
			if (adapter instanceof BaseAdapter) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
			// Head and foot rows are subtracted from the wrapper's count: with one head, one foot
			// and three data rows, 5 - 1 - 1 = 3.
			count = listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
		} else {
			count = 0;
		}
		// Loading wins over error and error over the empty panel; any positive count shows the
		// list and hides all three panels.
		if (count <= 0) {
			if (loading) {
				listView.setVisibility(View.GONE);
				noCommentView.setVisibility(View.GONE);
				waitView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
			} else if (error) {
				listView.setVisibility(View.GONE);
				noCommentView.setVisibility(View.GONE);
				waitView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.GONE);
				noCommentView.setVisibility(View.VISIBLE);
				waitView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			noCommentView.setVisibility(View.GONE);
			waitView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}
	}

	public void setHeaderDividersEnabled(boolean enabled) {
		listView.setHeaderDividersEnabled(enabled);
	}

	public void setFooterDividersEnabled(boolean enabled) {
		listView.setFooterDividersEnabled(enabled);
	}
}
