/*
 * Used by showAtGravityWithListener: on dismissal it reports the menu hidden through
 * onVisibilityChanged, then forwards to the caller's listener if one was given.
 */
package com.renletra.widget;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
	final PopupMenuBase menu;
	final PopupWindow.OnDismissListener userListener;

	MenuDismissListener(PopupMenuBase popupmenubase, PopupWindow.OnDismissListener dismisslistener) {
		menu = popupmenubase;
		userListener = dismisslistener;
	}

	public void onDismiss() {
		menu.onVisibilityChanged(false);
		if (userListener != null)
			userListener.onDismiss();
	}
}
