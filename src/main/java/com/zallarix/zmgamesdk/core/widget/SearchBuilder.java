/*
 * Sets up a search bar from a view through chained setters that act at once on a new
 * SearchViewHolder, and build returns that holder. The text-change listener is only stored here;
 * build attaches a SearchTextWatcher that is given this builder.
 */
package com.zallarix.zmgamesdk.core.widget;

import android.text.InputFilter;
import android.view.View;

public class SearchBuilder {
	private SearchViewHolder holder = null;
	TextChangeListener listener = null;

	public SearchBuilder(View view) {
		holder = new SearchViewHolder(view);
	}

	public SearchBuilder setHint(int resId) {
		holder.setHint(resId);
		return this;
	}

	public SearchBuilder setTextChangeListener(TextChangeListener listener) {
		this.listener = listener;
		return this;
	}

	public SearchBuilder setSearchVisible(boolean visible) {
		holder.searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public SearchBuilder setBackClickListener(View.OnClickListener listener) {
		holder.backButton.setOnClickListener(listener);
		return this;
	}

	public SearchBuilder setClearClickListener(View.OnClickListener listener) {
		holder.clearButton.setOnClickListener(listener);
		return this;
	}

	public SearchBuilder setFilters(InputFilter[] filters) {
		holder.setFilters(filters);
		return this;
	}

	public SearchViewHolder build() {
		// Each call adds another watcher to the same input, so building twice registers two.
		holder.input.addTextChangedListener(new SearchTextWatcher(this));
		return holder;
	}
}
