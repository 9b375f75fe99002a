/*
 * Callback that receives the search input's current text.
 */
package com.zallarix.zmgamesdk.core.widget;

public interface TextChangeListener {
	public void onTextChanged(String text);
}
