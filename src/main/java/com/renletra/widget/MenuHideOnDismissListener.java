/*
 * Used by showAsDropDown to report the menu hidden through onVisibilityChanged when the popup
 * closes.
 */
package com.renletra.widget;

import android.widget.PopupWindow;

class MenuHideOnDismissListener implements PopupWindow.OnDismissListener {
	final PopupMenuBase menu;

	MenuHideOnDismissListener(PopupMenuBase popupmenubase) {
		menu = popupmenubase;
	}

	public void onDismiss() {
		menu.onVisibilityChanged(false);
	}
}
