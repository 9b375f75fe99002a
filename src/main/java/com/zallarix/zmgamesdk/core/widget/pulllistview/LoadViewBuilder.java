/*
 * Chained setters that act at once on the PullListView inside a DefaultLoadView; build then
 * installs a BuilderRefreshListener, which sends refreshes to customListener when set, and returns
 * the same view.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class LoadViewBuilder {
	final DefaultLoadView view;
	DefaultLoadView target = null;
	RefreshListener customListener = null;

	LoadViewBuilder(final DefaultLoadView loadView) {
		this.view = loadView;
		target = loadView;
	}

	public LoadViewBuilder setAdapter(ListAdapter adapter) {
		target.listView.setAdapter(adapter);
		return this;
	}

	/**
	 * Shows the text itself; the empty panel around it still appears only when updateState finds
	 * no items.
	 */
	public LoadViewBuilder setEmptyText(@StringRes int stringRes) {
		target.noCommentText.setText(stringRes);
		target.noCommentText.setVisibility(View.VISIBLE);
		return this;
	}

	public LoadViewBuilder setNewRefreshable(boolean enabled) {
		target.listView.setNewRefreshable(enabled);
		return this;
	}

	public LoadViewBuilder setRefreshable(boolean enabled) {
		target.listView.setMoreRefreshable(enabled);
		target.listView.setNewRefreshable(enabled);
		return this;
	}

	public LoadViewBuilder setOnItemClick(AdapterView.OnItemClickListener itemListener) {
		target.listView.setOnItemClickListener(itemListener);
		return this;
	}

	/**
	 * Refresh callbacks go through this builder only after this call.
	 */
	public DefaultLoadView build() {
		target.listView.setRefreshListener(new BuilderRefreshListener(this));
		return target;
	}
}
