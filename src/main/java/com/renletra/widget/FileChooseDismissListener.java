/*
 * On popup dismissal, reports the menu's selectedIndex to its OnChooseListener, if any. A
 * dismissal without a tap reports the -1 set by show.
 */
package com.renletra.widget;

import android.widget.PopupWindow;

class FileChooseDismissListener implements PopupWindow.OnDismissListener {
	final WebViewFileChooseMenu menu;

	FileChooseDismissListener(WebViewFileChooseMenu webviewfilechoosemenu) {
		menu = webviewfilechoosemenu;
	}

	public void onDismiss() {
		if (menu.listener != null)
			menu.listener.onChosen(menu.selectedIndex);
	}
}
