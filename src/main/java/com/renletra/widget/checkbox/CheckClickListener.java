/*
 * Toggles a CheckableImageView on click. The before-change listener may veto, given the current
 * state. An untouchable box ignores the click. Otherwise the state flips and the change listener
 * receives the new state.
 */
package com.renletra.widget.checkbox;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
	final CheckableImageView checkBox;

	CheckClickListener(CheckableImageView checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		if ((this.checkBox.onBeforeCheckChangeListener != null)
				&&  !this.checkBox.onBeforeCheckChangeListener.shouldChange(this.checkBox, this.checkBox.checked))
		{
			return;
		}
		
		if (!this.checkBox.touchable) {
			return;
		}
		
		this.checkBox.setChecked(!checkBox.checked);
		
		if (this.checkBox.onCheckChangeListener != null)
		{
			this.checkBox.onCheckChangeListener.onCheckChanged(this.checkBox, this.checkBox.checked);
		}
	}
}
