package com.zallarix.zmgamesdk.core.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the search input's text to the builder's TextChangeListener, if one is
 * set.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchBuilder builder;

	SearchTextWatcher(SearchBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (builder.listener != null) {
			builder.listener.onTextChanged(s.toString());
		}
	}
}
