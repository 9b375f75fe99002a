/*
 * Lets a caller veto a click toggle; it receives the state before the change.
 */
package com.renletra.widget.checkbox;

public interface OnBeforeCheckChangeListener {
	boolean shouldChange(final CheckableImageView pCheckableImageView, final boolean pChecked);
}
