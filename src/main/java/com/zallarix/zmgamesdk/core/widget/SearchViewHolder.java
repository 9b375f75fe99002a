/*
 * Looks up the back button, text input, clear button and search button of a search bar view and
 * offers small operations on them: hint, input filters, text, focus with the soft keyboard, and
 * clear-button visibility. SearchBuilder reaches the fields directly to attach listeners.
 */
package com.zallarix.zmgamesdk.core.widget;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SoftInputUtil;

public class SearchViewHolder {
	EditText input = null;
	View backButton = null;
	ImageView clearButton = null;
	TextView searchButton = null;

	SearchViewHolder(View view) {
		backButton = view.findViewById(R.id.iv_back);
		input = (EditText) view.findViewById(R.id.et_content);
		clearButton = (ImageView) view.findViewById(R.id.iv_clear);
		searchButton = (TextView) view.findViewById(R.id.tv_search);
	}

	public void setFilters(InputFilter[] filters) {
		input.setFilters(filters);
	}

	public void setHint(int resId) {
		input.setHint(resId);
	}

	public void setText(@NonNull String text) {
		input.setText(text);
		// Puts the cursor after the last character; text must be non-null since its length is
		// read.
		input.setSelection(text.length());
	}

	public void focusInput() {
		input.setFocusableInTouchMode(true);
		input.requestFocus();
		SoftInputUtil.showSoftInput(SdkCore.getInstance().getContext(), input);
	}
	
	public void setClearVisible(boolean visible) {
		clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
